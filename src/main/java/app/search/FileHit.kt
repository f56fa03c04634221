/*
 * Holds one cloud search match, either a file or a folder; pickCode, size and both timestamps may
 * be null.
 */
package app.search

/** A file (or folder) match from a cloud search. */
data class FileHit(
    val id: String,
    val name: String,
    val parentId: String,
    val pickCode: String?,
    val size: Long?,
    val isFolder: Boolean,
    val uploadedAt: String?,
    val modifiedAt: String?,
) {
    /**
     * Lists every field in declaration order, and null fields print as null.
     */
    override fun toString(): String =
        "Yun115Hit(id=$id, name=$name, parentId=$parentId, pickCode=$pickCode, size=$size, " +
            "isFolder=$isFolder, uploadedAt=$uploadedAt, modifiedAt=$modifiedAt)"
}

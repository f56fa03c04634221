/*
 * Pairs a volume UUID with a tree Uri string that may be null.
 */
package app.storage

data class ExternalStorageConfig(
    val volumeUuid: String,
    val treeUri: String?
)

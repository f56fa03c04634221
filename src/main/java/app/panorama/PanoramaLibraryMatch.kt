/*
 * Holds a match's source name, optional source type and finished flag, with value equality over
 * all three.
 */
package app.panorama

internal class PanoramaLibraryMatch(
    val sourceName: String,
    val sourceType: String?,
    val isFinished: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanoramaLibraryMatch) return false

        // Two matches are equal only when all three fields agree, and a null sourceType equals
        // only another null.
        return sourceName == other.sourceName &&
            sourceType == other.sourceType &&
            isFinished == other.isFinished
    }

    override fun hashCode(): Int {
        var result = sourceName.hashCode()
        // A null sourceType adds 0, and each step multiplies by 31, which keeps hashCode
        // consistent with equals.
        result = 31 * result + (sourceType?.hashCode() ?: 0)
        result = 31 * result + isFinished.hashCode()
        return result
    }

    override fun toString(): String = "HomePanoramaLibraryMatch(" +
        "sourceName=$sourceName, " +
        "sourceType=$sourceType, " +
        "isFinished=$isFinished" +
        ")"
}

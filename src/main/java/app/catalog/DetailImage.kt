/*
 * Describes one image by file path and pixel size, with isValid telling whether all three carry
 * usable values. Equality and hashing cover all three fields.
 */
package app.catalog

class DetailImage {
    val filePath = ""
    val width = 0
    val height = 0

    /**
     * All three conditions must hold: a path of only spaces, or a width or height of 0, makes the
     * image invalid, so a 500 x 0 image with a path still returns false.
     */
    fun isValid(): Boolean {
        return filePath.isNotBlank() && width > 0 && height > 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DetailImage) {
            return false
        }
        if (this.filePath != other.filePath) {
            return false
        }
        if (this.width != other.width) {
            return false
        }
        return this.height == other.height
    }

    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder("CatalogLogoImage(filePath=")
        stringBuilder.append(this.filePath)
        stringBuilder.append(", width=")
        stringBuilder.append(this.width)
        stringBuilder.append(", height=")
        stringBuilder.append(this.height)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }



}

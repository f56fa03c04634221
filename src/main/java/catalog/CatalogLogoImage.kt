/*
 * Logo image record; isValid requires a non-blank path and a positive width and height.
 */
package catalog

data class CatalogLogoImage(
    val filePath: String = "",
    val width: Int = 0,
    val height: Int = 0,
) {
    val isValid: Boolean
        get() = filePath.isNotBlank() && width > 0 && height > 0
}

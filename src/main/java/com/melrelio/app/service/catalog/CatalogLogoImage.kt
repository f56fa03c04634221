/*
 * A logo image path together with its width and height.
 */
package com.melrelio.app.service.catalog

data class CatalogLogoImage(
    val filePath: String = "",
    val width: Int = 0,
    val height: Int = 0,
) {
    /**
     * A logo is valid only with a non-blank path and both sizes above zero, so the defaults fail.
     */
    fun isValid(): Boolean = !filePath.isBlank() && width > 0 && height > 0
}

/*
 * Holds one danmu provider's settings and derives a readable name and a normalized API address
 * from them.
 */
package com.melrelio.app.ui.player.danmu

data class DanmuProviderConfig(
    val id: String,
    val name: String,
    val type: DanmuProviderType,
    val apiUrl: String
) {
    /**
     * A blank or whitespace-only name falls back to the provider type's label.
     */
    val displayName: String
        get() = name.trim().ifEmpty { type.label }

    /** The API address requests go to; null while none is set. */
    fun baseUrl(): String? = normalizedApiUrl

    val normalizedApiUrl: String?
        get() {
            val trimmed = apiUrl.trim()
            if (trimmed.isEmpty()) return null
            val withScheme = if (
                trimmed.startsWith("http://", ignoreCase = true) ||
                trimmed.startsWith("https://", ignoreCase = true)
            ) {
                trimmed
            } else {
                "http://$trimmed"
            }
            return withScheme.trimEnd('/')
        }
}

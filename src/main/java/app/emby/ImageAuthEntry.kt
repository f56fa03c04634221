/*
 * Groups image request data for one domain: the domain, a feiniu flag, an optional token and
 * insertion-ordered headers.
 */
package app.emby

data class ImageAuthEntry(
    val domain: String,
    val isFeiniu: Boolean,
    val token: String?,
    val imageHeaders: LinkedHashMap<String, String>
) {
    override fun toString(): String =
        "Entry(domain=$domain, isFeiniu=$isFeiniu, token=$token, imageHeaders=$imageHeaders)"
}

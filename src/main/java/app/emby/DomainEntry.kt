/*
 * Holds one domain's token flags and image headers. Its toString labels the value Entry and prints
 * the token in full.
 */
package app.emby

data class DomainEntry (
    val domain: String,
    val isFeiniu: Boolean,
    val token: String?,
    val imageHeaders: LinkedHashMap<String, String>,
) {
    override fun toString(): String {
        return "Entry(domain=" + domain + ", isFeiniu=" + isFeiniu + ", token=" + token + ", imageHeaders=" + imageHeaders + ")"
    }
}

/*
 * Builds the cache key and the request path for the panorama collections endpoint from a language
 * and an optional list of ids. Both are computed in the companion before the KeyedItem constructor
 * runs, and both use the same normalized ids. Two lists that normalize to the same ids in the same
 * order therefore share a key and a URL.
 */
package app.home2

import java.net.URLEncoder

internal class CollectionsRequest(
    language: String,
    includeIds: List<String>
) : KeyedItem(
    key = cacheKey(language, includeIds),
    value = requestUrl(language, includeIds),
) {
    private companion object {
        /** Ids trimmed, blanks dropped and repeats removed, in their given order. */
        fun normalizeIds(includeIds: List<String>): List<String> =
            includeIds.map { it.trim() }.filter { it.isNotEmpty() }.distinct()

        fun cacheKey(
            language: String,
            includeIds: List<String>
        ): String {
            val ids = normalizeIds(includeIds)
            // With no usable ids the key has no hash, for example "panorama-collections-en".
            if (ids.isEmpty()) {
                return "panorama-collections-$language"
            }
            // 64-bit FNV-1a over the UTF-8 bytes of the joined ids.
            val bytes = ids.joinToString(",").toByteArray(Charsets.UTF_8)
            // This is the FNV offset basis. ULong multiplication wraps modulo 2^64, which the hash
            // relies on.
            var hash = 0xcbf29ce484222325uL
            for (byte in bytes) {
                hash = (hash xor byte.toUByte().toULong()) * 1099511628211uL
            }
            // toString(16) writes lower-case hex with no zero padding, so the suffix can be
            // shorter than 16 digits.
            return "panorama-collections-$language-${hash.toString(16)}"
        }

        fun requestUrl(
            language: String,
            includeIds: List<String>
        ): String {
            val ids = normalizeIds(includeIds)
            return buildString {
                append("panorama/collections?language=")
                append(language)
                // The page size is fixed at 12 and doesn't depend on how many ids are given.
                append("&limit=12")
                if (ids.isNotEmpty()) {
                    // URLEncoder uses form encoding, which writes spaces as "+", so they are
                    // switched to %20. The joining comma is encoded as %2C.
                    val encoded =
                        URLEncoder.encode(
                            ids.joinToString(","),
                            "UTF-8"
                        ).replace("+", "%20")
                    if (encoded.isNotEmpty()) {
                        append("&includeIds=")
                        append(encoded)
                    }
                }
            }
        }
    }
}

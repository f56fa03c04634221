/*
 * Helpers for M3U data: one pulls key=value attributes out of metadata text, and the other
 * resolves possibly relative URLs against a base.
 */
package app.data.store

import java.net.URI

object M3uParser {
    private val attributePattern = Regex(
        pattern = """([\w-]+)\s*=\s*(?:"([^"]*)"|'([^']*)'|([^\s,]+))"""
    )

    fun parseAttributes(metadata: String): LinkedHashMap<String, String?> {
        // For example, tvg-ID="a b" x=1 gives tvg-id to "a b" and x to "1". Keys are lowercased,
        // and a repeated key keeps its last value at the position where it first appeared.
        return attributePattern.findAll(metadata)
            .associateTo(LinkedHashMap()) { match ->
                match.groupValues[1].lowercase() to (
                    match.groups[2]?.value ?: match.groups[3]?.value ?: match.groupValues[4]
                )
            }
    }

    fun resolveUrl(base: String, candidate: String): String? {
        // Returns null when either string is not a valid URI.
        return runCatching { URI(base).resolve(candidate.trim()).toString() }.getOrNull()
    }
}

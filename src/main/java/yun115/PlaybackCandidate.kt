/*
 * Carries one playback URL with an optional key hint and JSON metadata; hashCode and toString are
 * written by hand over the same three fields that equality compares.
 */
package yun115

import com.google.gson.JsonElement

data class PlaybackCandidate(
        val url: String,
        val keyHint: String?,
        val metadata: Map<String, JsonElement>
) {
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + (keyHint?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PlaybackCandidate(url=$url, metadata=$metadata, keyHint=$keyHint)"
}

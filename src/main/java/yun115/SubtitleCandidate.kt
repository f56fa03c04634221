/*
 * Holds one subtitle URL together with its JSON metadata.
 */
package yun115

import com.google.gson.JsonElement

data class SubtitleCandidate(
        val url: String,
        val metadata: Map<String, JsonElement>
)

package yun115

/**
 * Equality compares url and the whole metadata map.
 */
data class SubtitleCandidate(
        val url: String,
        val metadata: Map<String, Any?>
)

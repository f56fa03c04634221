package app.feed

/** One issued request: its key and the generation that stamped it. */
data class Request(val key: String, val generation: Long)

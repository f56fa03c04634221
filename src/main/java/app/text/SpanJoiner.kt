package app.text

/** Joins menu label parts, e.g. a title and a trailing "  ›" marker, into one label. */
object SpanJoiner {
    fun join(vararg parts: CharSequence): String = parts.joinToString("")
}

package app.backdrop

/** A horizontal extent from start to end, in pixels. */
data class FloatSpan(val start: Float, val end: Float)

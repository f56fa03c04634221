package app.text

/** Builds a message by joining its parts in order; a null part reads "null". */
object MessageFormatter {
    fun format(vararg parts: Any?): String = parts.joinToString("")

    fun concat(vararg parts: Any?): String = parts.joinToString("")
}

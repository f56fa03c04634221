/*
 * For kind 0, turns a String-to-String map entry into a key=value pair with both sides
 * percent-encoded; other kinds cast the value to Long and return Unit.
 */
package app.media2

class FormEntryEncoder : (Any?) -> Any? {
    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val entry = value as Map.Entry<*, *>
            val key = entry.key as String
            // A null or non-String key or value makes these casts throw.
            val entryValue = entry.value as String
            "${FeiniuApiHelper.percentEncode(key)}=${FeiniuApiHelper.percentEncode(entryValue)}"
        }
        else -> {
            value as Long
            Unit
        }
    }

    val kind: Int
}

/*
 * Acts as a function chosen by kind: kind 0 keeps a map entry only when its value list is
 * non-empty; other kinds pass the argument to j.
 */
package app.media

import androidx.compose.ui.text.j

class EntryFilterMapper(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val entry: Map.Entry<*, *> = p1 as Map.Entry<*, *>
                return !(entry.value as List<*>).isEmpty()
            }
            else -> return j(p1)
        }
    }
}

/*
 * For kind 0, the argument is cast to HashMap and passed to WorkSpecDao_Impl with the target. For
 * any other kind, the target String becomes the receiver's contentDescription.
 */
package app.work

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.work.impl.model.WorkSpecDao_Impl

class SwitchFunction(val kind: Int, val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                WorkSpecDao_Impl.a(target as WorkSpecDao_Impl, argument as HashMap<*, *>)
            }
            else -> {
                (argument as SemanticsPropertyReceiver).contentDescription = (target as String)
                Unit
            }
        }
    }
}

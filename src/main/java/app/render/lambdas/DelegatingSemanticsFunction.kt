/*
 * Chooses its behaviour by kind: 0 forwards a Long to the stored function and returns that
 * function's result, while any other kind gives a semantics receiver the stored string as its
 * content description and the Button role.
 */
package app.render.lambdas

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

class DelegatingSemanticsFunction(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val l = p1 as Long
                return (payload as (Long) -> Any?).invoke(l)
            }
            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                val description = payload as String
                receiver.contentDescription = description
                receiver.role = Role.Button
                return Unit
            }
        }
    }
}

/*
 * With kind 0 it passes a Context and a SearchResult to ActionHandler.handle; any other kind calls
 * action and stores the result in the ObjectRef target.
 */
package app.mediaserver.ui

import android.content.Context
import app.util.ActionHandler
import kotlin.jvm.internal.Ref

class DeferredAction(
    val kind: Int,
    val target: Any,
    val action: Any
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            ActionHandler.handle(target as Context, action as SearchResult)
            return
        }
        val value = (action as () -> Any?).invoke()
        (target as Ref.ObjectRef<Any?>).element = value
    }
}

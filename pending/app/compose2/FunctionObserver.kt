/*
 * Adapts an ActionHandler into a LiveData Observer that hands each changed value to it. Equality
 * and hash follow the wrapped handler, so two wrappers of one handler are equal.
 */
package app.compose2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val pub: ActionHandler) :
    Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = pub

    override fun onChanged(obj: Any?) {
        pub(obj)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.pub == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return this.pub.hashCode()
    }
}

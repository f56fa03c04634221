/*
 * Adapts a Kotlin function into a LiveData Observer that passes each changed value on. Equality
 * and hashCode come from the wrapped function, so two adapters around the same function count as
 * the same observer, for example when removing it.
 */
package app.releasenotes

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
  Observer<Any?>,
  FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: Any?) {
    function(value)
  }

  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter) {
      function == other.functionDelegate
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }
}

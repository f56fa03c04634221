/*
 * Adapts a Kotlin one-argument function to a LiveData Observer that calls it with each new value.
 */
package app.ui.shared

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
  /**
   * Two adapters are equal when they wrap the same function. hashCode uses that same function,
   * which keeps equals and hashCode consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (other is Observer<*> && other is FunctionAdapter) {
      return this.function == other.functionDelegate
    }
    return false
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun hashCode(): Int = function.hashCode()

  override fun onChanged(t: T) {
    function(t)
  }
}

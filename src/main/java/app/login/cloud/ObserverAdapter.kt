/*
 * Wraps a StateRenderer as a LiveData Observer of LoginState. Equality and hash follow the wrapped
 * renderer, so two adapters around one renderer count as the same observer.
 */
package app.login.cloud

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val renderer: StateRenderer) : Observer<LoginState>, FunctionAdapter {
  override fun onChanged(value: LoginState) {
    renderer(value)
  }

  override fun getFunctionDelegate(): Function<*> = renderer

  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter && renderer == other.getFunctionDelegate()
  override fun hashCode(): Int = renderer.hashCode()
}

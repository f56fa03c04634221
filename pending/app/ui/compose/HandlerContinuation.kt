/*
 * Keeps the arguments, key name and result of a suspended loadResults call, so the call can resume
 * with its saved state.
 */
package app.ui.compose

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HandlerContinuation(private val owner: MetadataRepository, completion: Continuation<Any?>?) :
        ContinuationImpl(completion) {
  var firstArg: Any? = null
  var secondArg: Any? = null
  var thirdArg: Any? = null
  var keyName: String? = null
  var result: Any? = null
  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    // Bit 31 of label is set before loadResults is re-entered with this continuation and a null
    // first argument.
    label = label or (1 shl 31)
    return owner.loadResults(null, this)
  }
}

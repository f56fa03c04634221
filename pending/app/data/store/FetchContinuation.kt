/*
 * Resumes a suspended cacheAllLogos call by storing the delivered value and calling that method
 * again with itself as continuation.
 */
package app.data.store

import org.jetbrains.annotations.Nullable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchContinuation(
  val repo: IptvRepository,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @JvmField @Nullable var result: Any? = null

  var label: Int = 0

  @Nullable
  override fun invokeSuspend(`$result`: Any?): Any? {
    this.result = `$result`
    // Sets the sign bit of label while keeping its low bits.
    label = label or Integer.MIN_VALUE
    return repo.cacheAllLogos(false, this)
  }
}

/*
 * Resumes a suspended resolveUri call: the delivered value is kept in result, then resolveUri runs
 * again with a null argument and this continuation.
 */
package app.data.store

import org.jetbrains.annotations.Nullable
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(
  val repo: IptvRepository,
  completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
  @JvmField @Nullable var result: Any? = null

  var label: Int = 0

  @Nullable
  override fun invokeSuspend(`$result`: Any?): Any? {
    this.result = `$result`
    label = label or Integer.MIN_VALUE
    return repo.resolveUri(null, this)
  }
}

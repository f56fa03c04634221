/*
 * Resumes a suspended replaceChannels call by saving the delivered value and calling it again with
 * null arguments and this object.
 */
package app.data.store

import org.jetbrains.annotations.Nullable
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RequestContinuation(
  val repo: IptvRepository,
  completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
  @JvmField var result: Any? = null

  var label: Int = 0

  @Nullable
  override fun invokeSuspend(`$result`: Any?): Any? {
    this.result = `$result`
    // label becomes negative here, with its low bits unchanged.
    label = label or Integer.MIN_VALUE
    return repo.replaceChannels(null, null, this)
  }
}

/*
 * Resumes a suspended parsePlaylist call: each resume stores the delivered value in result and
 * calls parsePlaylist again with null and false arguments plus this continuation.
 */
package app.data.store

import org.jetbrains.annotations.Nullable
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolveContinuation(
  val repository: IptvRepository,
  completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
  @JvmField @Nullable var result: Any? = null

  var label: Int = 0

  @Nullable
  override fun invokeSuspend(`$result`: Any?): Any? {
    this.result = `$result`
    label = label or Integer.MIN_VALUE
    return repository.parsePlaylist(null, null, false, null, this)
  }
}

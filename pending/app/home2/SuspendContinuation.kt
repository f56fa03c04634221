/*
 * Stores the suspended state of PanoramaRepository.fetchItems between resumptions; each resumption
 * records the incoming result, sets the sign bit of label, and re-enters fetchItems with this
 * object.
 */
package app.home2

import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(
  private val owner: PanoramaRepository,
  completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
  var savedState: Any? = null
  var source: EmbyClient? = null
  var request: MediaFolder? = null
  var result: Any? = null
  var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    label = label or Int.MIN_VALUE
    return owner.fetchItems(null, this)
  }
}

/*
 * A suspending lambda that ignores its CoroutineScope argument and asks its BringIntoViewRequester
 * to bring its element into view.
 */
package app.media3

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope

class BringIntoViewCoroutine(private val requester: BringIntoViewRequester) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    requester.bringIntoView()
  }
}

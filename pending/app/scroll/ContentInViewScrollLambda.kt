/*
 * Callback that settles pending bring-into-view work on a content-in-view node. It resumes the
 * suspended requests whose bounds are already fully visible and stops tracking the focused child
 * once that child fits. It then writes the scroll delta still needed into the animation state.
 */
package app.scroll

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.ui.geometry.Rect
import kotlin.Result
import kotlin.Unit

internal class ContentInViewScrollLambda(
  private val contentNode: ContentInViewNode,
  private val animationState: UpdatableAnimationState,
  private val bringIntoViewSpec: BringIntoViewSpec,
) : () -> Unit {
  override fun invoke() {
    val node = contentNode
    val requests = node.bringIntoViewRequests
    // Resume and drop requests that are fully visible or have no bounds.
    while (requests.requests.isNotEmpty()) {
      // Requests are checked from the end of the list only. The loop stops at the first request
      // that is not fully visible, so earlier requests stay queued even if they already fit.
      val last = requests.requests.last()
      val bounds: Rect? = last.currentBounds.invoke()
      if (bounds != null && !node.isMaxVisible(bounds)) {
        break
      }
      requests.requests.removeAt(requests.requests.size - 1).continuation
        .resumeWith(Result.success(Unit))
    }
    if (node.trackingFocusedChild) {
      val focusedChildBounds = node.focusedChildBounds
      if (focusedChildBounds != null && node.isMaxVisible(focusedChildBounds)) {
        node.trackingFocusedChild = false
      }
    }
    // The delta is computed after the list was pruned, so it only accounts for requests and focus
    // tracking that are still pending.
    val delta = node.calculateScrollDelta(bringIntoViewSpec)
    animationState.value = delta
  }
}

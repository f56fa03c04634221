/*
 * A Function1 that dispatches on kind. It passes a Boolean to TextStringSimpleNode.b, toggles a
 * pause observer on the player activity, hands a future and a throwable to a, or fills the storage
 * screen's list from a string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.handlers

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import app.debug.SettingsItem
import app.releasenotes.OpenDownloadsAction
import app.ui.actions.SwitchedRunnable
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.StorageManagementActivity
import com.melrelio.app.ui.player.PlayerActivity
import java.util.concurrent.CompletableFuture

/** One-argument handler chosen by [kind]; [receiver] is the captured object. */
internal class ToggleHandler(val kind: Int, val receiver: Any?) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      // The node's own show-substitution lambda, by its compiled name.
      0 -> return TextStringSimpleNode::class.java.getDeclaredMethod(
        "applySemantics\$lambda\$4", TextStringSimpleNode::class.java, Boolean::class.javaPrimitiveType
      ).apply { isAccessible = true }.invoke(null, receiver as TextStringSimpleNode, value as Boolean)
      1 -> {
        val activity = receiver as PlayerActivity
        // A true value registers an observer only when none is held, so repeated true calls never
        // stack observers. A false value stops and clears the stored observer, and a second false
        // does nothing.
        if (value as Boolean  && activity.pausedObserverA == null) activity.pausedObserverA = activity.viewModel.acquireToken()
        if (!value) {
          activity.pausedObserverA?.let { activity.viewModel.releaseToken(it) }
          activity.pausedObserverA = null
        }
        return Unit
      }
      // value may be null here, because it is cast to Throwable?.
      2 -> {
        // Completes the job's future: normally without a cause, exceptionally with one.
        @Suppress("UNCHECKED_CAST")
        val future = receiver as CompletableFuture<Unit>
        if (value == null) future.complete(Unit) else future.completeExceptionally(value as Throwable)
        return Unit
      }
      else -> {
        val activity = receiver as StorageManagementActivity
        // The adapter's list is replaced with two rows. The network storage row shows value as its
        // raw text and has a clear-cache action. The second row's click opens downloads.
        activity.adapter.submitList(listOf (SettingsItem (
                title = activity.getString(R.string.storage_stat_network), subtitle
                = activity.getString(R.string.storage_stat_note),
                rightText = value as String, actionLabel = activity.getString(R.string.action_clear_media_cache),
                onClick = { SwitchedRunnable(3, activity)() }), SettingsItem (title
                = activity.getString(R.string.storage_clear_all), onClick = OpenDownloadsAction(activity))))
        return Unit
      }
    }
  }
}

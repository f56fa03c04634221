/*
 * A Function1 that dispatches on kind. It passes a Boolean to TextStringSimpleNode.b, toggles a
 * pause observer on the player activity, hands a future and a throwable to a, or fills the storage
 * screen's list from a string.
 */
package app.ui.handlers

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import app.settings.actions.SettingsItem
import app.ui.actions.SwitchedRunnable
import com.melrelio.app.R
import com.melrelio.app.ui.account.AccountActionHandler
import com.melrelio.app.ui.home.settings.StorageManagementActivity
import com.melrelio.app.ui.player.PlayerActivity
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.a

/** One-argument handler chosen by [kind]; [receiver] is the captured object. */
internal class ToggleHandler(val kind: Int, val receiver: Any?) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> return TextStringSimpleNode.b(receiver as TextStringSimpleNode, value as Boolean)
      1 -> {
        val activity = receiver as PlayerActivity
        // A true value registers an observer only when none is held, so repeated true calls never
        // stack observers. A false value stops and clears the stored observer, and a second false
        // does nothing.
        if (value as Boolean  && activity.pausedObserverA == null) activity.pausedObserverA = activity.viewModel.observePaused()
        if (!(value as Boolean )) {
          activity.pausedObserverA?.let { activity.viewModel.stopObserving(it) }
          activity.pausedObserverA = null
        }
        return Unit
      }
      // value may be null here, because it is cast to Throwable?.
      2 -> return a(receiver as CompletableFuture<*>, value as Throwable?)
      else -> {
        val activity = receiver as StorageManagementActivity
        // The adapter's list is replaced with two rows. The network storage row shows value as its
        // raw text and has a clear-cache action. The clear-all row's click goes to an
        // AccountActionHandler built with 1.
        activity.adapter.submitList(listOf (SettingsItem (
                title = activity.getString(R.string.storage_stat_network), summary
                = activity.getString(R.string.storage_stat_note),
                rawValue = value as String, actionLabel = activity.getString(R.string.action_clear_media_cache),
                onClick = SwitchedRunnable(3, activity)), SettingsItem (title
                = activity.getString(R.string.storage_clear_all), onClick = AccountActionHandler(activity,
                1))))
        return Unit
      }
    }
  }
}

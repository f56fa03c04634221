/*
 * Runs one of three no-argument actions chosen by kind, and casts target to the type that action
 * needs. Kind 0 wraps the current scope lambda in a LazyListIntervalContent. Kind 1 flips the
 * hardware decode setting and saves it. Any other kind opens the channels panel.
 */
package ui.actions

import android.app.Application
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.analytics.PlaybackSpeedPrefs
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class DispatchFunction0(
    private val kind: Int,
    private val target: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The state's value is read when invoke runs, so the latest lambda is the one that
            // gets wrapped.
            val action = (target as MutableState<LazyListScope.() -> Unit>).value
            LazyListIntervalContent(action)
        }
        1 -> {
            val activity = target as PlayerSettingsActivity
            val viewModel = activity.viewModel
            val state = viewModel.mutableHardwareDecode
            // An unset value counts as enabled, so the first toggle disables it.
            val next = !(state.value ?: true)

            // The new value is written to preferences before the state changes, so the stored flag
            // and the shown flag both end up as next.
            PlaybackSpeedPrefs.preferences(viewModel.getApplication<Application>()).edit()
                .putBoolean("hardware_decode_enabled", next)
                .apply()

            state.setValue(next)
        }
        else -> {
            val activity = target as IptvPlayerActivity
            activity.showPanel("channels")
            // Returning Unit gives this branch a value like the other two.
            Unit
        }
    }
}

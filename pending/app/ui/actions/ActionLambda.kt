/*
 * Dispatches a no-argument call on kind: 0 hands target to SaveableStateRegistryWrapper, 1 yields
 * a Boolean from a PlayerViewModel's UI state, and every other value opens DanmuSettingsActivity
 * from a SettingsFragment.
 */
package app.ui.actions

import android.content.Intent
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.player.NumberUtils
import com.melrelio.app.ui.player.PlayerViewModel

// Runs one of several small actions, selected by kind, against target.
class ActionLambda(val kind: Int, val target: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> SaveableStateRegistryWrapper.a(target as SaveableStateRegistryWrapper)
            1 -> {
                val viewModel = target as PlayerViewModel
                run {
                    // With no UI state yet, the answer is false.
                    val state = viewModel.uiState.value ?: return@run false
                    // Hidden controls or any outstanding retain token force false.
                    if (!state.isControlsVisible || viewModel.retainTokens.isNotEmpty()) {
                        return@run false
                    }
                    val needsRefresh = viewModel.needsRefresh
                    val playing = state.isPlaying
                    // When needsRefresh is set the result just mirrors isPlaying; otherwise
                    // NumberUtils decides from playing, loading and duration.
                    return@run if (needsRefresh) playing else NumberUtils.isSpeedAllowed(
                        playing, state.isLoading, state.duration
                    )
                }
            }
            else -> {
                // Kinds such as 2 or -1 land here, so target must be a SettingsFragment or the
                // cast throws.
                val settingsFragment = target as SettingsFragment
                (DanmuSettingsActivity.DEFAULT_VALUE)
                val requireContext = settingsFragment.requireContext()
                val intent = Intent()
                intent.setClass(requireContext, DanmuSettingsActivity::class.java)
                settingsFragment.startActivity(intent)
                Unit
            }
        }
    }
}

/*
 * Wraps one deferred call as a no-argument function in which type picks the branch and target is
 * cast to the class that branch needs, so a mismatched pair throws ClassCastException when
 * invoked. Type 0 refreshes MainActivity tabs, type 2 finishes playback on a PlayerViewModel, and
 * any value other than 0, 1 or 2 opens storage management from a SettingsFragment.
 */
package app.startup

import android.content.Intent
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import com.melrelio.app.MainActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.home.settings.StorageManagementActivity
import com.melrelio.app.ui.player.PlayerViewModel

class DeferredAction(
    private val type: Int,
    private val target: Any
): () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> { // MainActivity: refreshTabs
                (target as MainActivity).refreshTabs()
                return Unit
            }
            1 -> { // SaveableStateRegistryWrapper
                // Only this branch passes a result back; every other branch returns Unit.
                return SaveableStateRegistryWrapper.a(target as SaveableStateRegistryWrapper)
            }
            2 -> { // PlayerViewModel: playback completed
                val vm = target as PlayerViewModel
                vm.onPlaybackCompleted()
                val sideEffect = vm
                val logger = sideEffect.logger
                logger.d("completed")
                vm.releaseResources()
                val queue = vm.currentShape
                // Playback resumes only when currentShape exists and is closed and the queue is
                // non-null and non-empty; a null queue fails the == false test.
                if (queue != null && queue.isClosed()) {
                    if (vm.queue?.isEmpty() == false) {
                        vm.setPaused(false)
                    }
                }
                return Unit
            }
            else -> { // SettingsFragment: open storage management
                val settingsFrag = target as SettingsFragment
                settingsFrag.startActivity(
                    Intent(
                        settingsFrag.requireContext(),
                        StorageManagementActivity::class.java
                    )
                )
                return Unit
            }
        }
    }
}

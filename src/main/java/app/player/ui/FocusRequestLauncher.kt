/*
 * Waits for the activity to reach RESUMED and then requests focus on the selected tab, but only on
 * the first resume. With a null activity, launch returns without doing anything.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.awaitCancellation

internal class FocusRequestLauncher(private val activity: FragmentActivity?, private val focusRequesters: List<FocusRequester>, private val selectedIndex: MutableState<Int>) {

    suspend fun launch() {
        // This flag is declared outside the repeated block, so its value survives each restart of
        // the block on later resumes.
        var requestDone = false
        activity?.lifecycle?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Focus is requested only on the first resume.
            if (!requestDone) {
                focusRequesters[selectedIndex.value].requestFocus()
                requestDone = true
            }
            // Keeps the block suspended until the lifecycle drops below RESUMED, which cancels the
            // block.
            awaitCancellation()
        }
    }

}

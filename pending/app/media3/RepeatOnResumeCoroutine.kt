/*
 * Ties work to the fragment's view lifecycle: run() suspends, starting its block on each RESUMED
 * and cancelling it whenever the view drops below that state.
 */
package app.media3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class RepeatOnResumeCoroutine(private val fragment: MediaServerContentFragment) {
    suspend fun run() {
        // Reading viewLifecycleOwner throws if the fragment has no view, so run() must be called
        // between view creation and destruction.
        val viewLifecycleOwner = fragment.viewLifecycleOwner

        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { StateCollector(fragment) }
    }
}

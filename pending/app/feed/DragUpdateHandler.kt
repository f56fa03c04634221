/*
 * Starts a PlaybackView block each time the fragment's view reaches RESUMED, and cancels it when
 * the view leaves that state.
 */
package app.feed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

suspend fun MediaServerContentFragment.collectWhileResumed() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, PlaybackView(this))
}

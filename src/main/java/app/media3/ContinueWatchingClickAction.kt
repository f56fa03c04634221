package app.media3

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog

class ContinueWatchingClickAction(private val fragment: MediaServerContentFragment) : () -> Unit {
  override fun invoke() {
    // The view model is obtained, the click itself is only logged
    fragment.viewModel
    // The log tag names the view model even though this runs from the fragment.
    HMLog.d("MediaServerContentViewModel", "View all continue watching clicked")
  }
}

/*
 * Applies the same position-to-preference rule as the item click listener, but as a plain function
 * of the index. Negative or out-of-range indexes also fall to "originalFile".
 */
package solletor

import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

/**
 * Sets the playback URL preference from a selected index:
 * index 1 selects "stream", any other "originalFile".
 */
class PlaybackPreferenceSelector(
    private val implProvider: SolleTorActivity
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        val prefs = implProvider.viewModel()
        val value = if (position == 1) "stream" else "originalFile"
        prefs.playbackUrlPreference = value
    }
}

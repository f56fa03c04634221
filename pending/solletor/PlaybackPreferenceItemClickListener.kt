/*
 * Turns a list tap into the view model's playback URL preference. The tapped position is the only
 * input used; parent, view and id are ignored.
 */
package solletor

import android.view.View
import android.widget.AdapterView
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

/**
 * Sets the playback URL preference from the selected list position:
 * position 1 selects "stream", any other "originalFile".
 */
class PlaybackPreferenceItemClickListener(
    private val implProvider: SolleTorActivity
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val prefs = implProvider.viewModel()
        // For example, position 0 and position 2 both give "originalFile"; only position 1 gives
        // "stream".
        val value = if (position == 1) "stream" else "originalFile"
        prefs.playbackUrlPreference = value
    }
}

/*
 * Maps the chosen list position to the stored preference: position 1 gives stream and every other
 * position gives originalFile, the same mapping the login click uses.
 */
package app.login2

import android.view.View
import android.widget.AdapterView
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class PlaybackPreferenceClickListener(private val activity: SolleTorActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val url = when (position) {
            1 -> "stream"
            else -> "originalFile"
        }
        activity.viewModel.playbackPreference = url
    }
}

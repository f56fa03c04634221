/*
 * Routes one click callback to one of two actions, chosen by kind. Kind 0 expects an Int value and
 * an IptvEditActivity target: a value of 1 turns on file mode, any other value turns it off, and
 * the file controls are refreshed. Any other kind expects a TextFields section and a
 * MediaServerContentFragment, and opens MediaVideoListActivity for that section inside a
 * MediaFolder.
 */
package app.iptv.ui

import android.widget.Toast
import app.analytics.StringResources
import app.media.model.TextFields
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog
import com.melrelio.app.data.model.MediaFolder

class ClickDispatcher(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Both casts throw ClassCastException if the value and target do not match kind.
                val isVideoFiles = (value as Int) == 1
                val self = target as IptvEditActivity
                self.isFileMode = isVideoFiles
                self.updateFileControls()
            }
            else -> {
                val section = value as TextFields
                val self = target as MediaServerContentFragment
                HMLog.d(
                    "MediaServerContentFragment",
                    "Section clicked: ${section.value} (${section.caption})"
                )

                // Prefer the view model's folder, then the fragment's own
                val folder = self.viewModel.mediaFolder ?: self.mediaFolder
                // With no folder, the user sees a short toast and nothing opens.
                if (folder == null) {
                    HMLog.e("MediaServerContentFragment", "No MediaFolder available for section click")
                    Toast.makeText(
                        self.requireContext(),
                        StringResources.getString(R.string.no_media_folder),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                val context = self.requireContext()
                val intent = MediaVideoListActivity.createIntent(context, section, folder)
                self.startActivity(intent)
            }
        }
    }
}

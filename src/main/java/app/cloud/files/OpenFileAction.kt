/*
 * Routes a chosen media file by its kind. Folders go to the onFolder callback, and videos and
 * shared items launch PlayerActivity with the file as an extra. Anything else shows a short toast
 * saying the type is unsupported.
 */
package app.cloud.files

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.aliyun.MediaFile
import app.aliyun.SmbFileWrapper
import app.model.PlayerSource
import app.res.FeedbackUtils
import app.smb.SmbProxyServiceController
import com.melrelio.app.R
import com.melrelio.app.ui.player.PlayerActivity

internal class OpenFileAction(
    private val source: PlayerSource?,
    private val onFolder: (PlayerSource, MediaFile) -> Unit,
    private val context: Context,
) : (MediaFile) -> Unit {
    override fun invoke(file: MediaFile) {
        // The constructor source is used when present. When it is null, the file's own player
        // source is used, so onFolder gets a non-null source.
        val effectiveSource = source ?: file.playerSource
        if (file.isFolder) {
            onFolder(effectiveSource, file)
        } else if (file.isVideo || file.isShared) {
            val itemName = file.name
            if (file is SmbFileWrapper) {
                // For SMB files, the proxy service is started before the player activity is
                // launched.
                SmbProxyServiceController.startProxyService(context)
            }
            val intent = Intent(context, PlayerActivity::class.java).apply {
                putExtra("extra_cloud_file", file)
                // The title extra is added only when the file has a name, so an unnamed file
                // reaches the player with no title.
                if (itemName != null) {
                    putExtra("extra_title", itemName)
                }
            }
            context.startActivity(intent)
        } else {
            Toast.makeText(
                context,
                FeedbackUtils.getLocalizedString(R.string.cloud_file_type_not_supported),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}

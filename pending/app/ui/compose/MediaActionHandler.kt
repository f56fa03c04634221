/*
 * Runs one of four callbacks chosen by kind, each casting its argument and target to fixed types,
 * so a mismatched pair throws ClassCastException. Kind 0 sets a graphics layer's Z rotation from a
 * State's numeric value. Kind 1 opens a folder or plays a video picked from a cloud file list.
 * Kind 2 hands an episode to the player's view model, and any other kind returns the result of
 * AbstractCollection.a.
 */
package app.ui.compose

import android.content.Intent
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.aliyun.MediaFile
import app.aliyun.SmbFileWrapper
import app.media.PlaybackEpisode
import com.melrelio.app.service.smb.SmbProxyService
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.player.PlayerActivity
import kotlin.collections.AbstractCollection

class MediaActionHandler(
    val kind: Int,
    val target: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as GraphicsLayerScope
                // The State is read on every call, so the rotation follows its current value; a
                // value that is not a Number throws.
                scope.rotationZ = ((target as State<*>).value as Number).toFloat()
                return Unit
            }
            1 -> {
                val file = p1 as MediaFile
                val fragment = target as CloudStorageFileFragment
                // Folders open a new browsing screen; a file that is neither a folder nor a video
                // is ignored, and Unit is still returned.
                if (file.isFolder) {
                    val context = fragment.requireContext()
                    CloudStorageFileActivity.start(context, fragment.playerSource, file)
                } else if (file.isVideo) {
                    val context = fragment.requireContext()
                    val name = file.name
                    // SMB files are streamed through the local proxy
                    if (file is SmbFileWrapper) {
                        SmbProxyService.start(context)
                    }
                    // The player gets the whole file under extra_cloud_file, and the title extra
                    // is added only when the name is non-null.
                    val intent = Intent(context, PlayerActivity::class.java)
                    intent.putExtra("extra_cloud_file", file)
                    if (name != null) {
                        intent.putExtra("extra_title", name)
                    }
                    context.startActivity(intent)
                }
                return Unit
            }
            2 -> {
                val selectedEpisode = p1 as PlaybackEpisode
                (target as PlayerActivity).viewModel.selectEpisode(selectedEpisode)
                return Unit
            }
            else -> return AbstractCollection.a(target as AbstractCollection<*>, p1)
        }
    }
}

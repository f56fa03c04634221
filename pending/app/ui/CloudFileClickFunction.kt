/*
 * Chosen by caseIndex, either supplies an offset from a stored provider or handles a tap on a
 * cloud file from a file-list fragment. For a tap, a directory opens a new file list for the same
 * player source. A playable file launches the player, with the file and its title passed as intent
 * extras. Any other file is ignored.
 */
package app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import app.browse.model.CloudFile
import app.data.net.SmbCloudFile
import com.melrelio.app.service.smb.SmbProxyService
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.player.PlayerActivity

/**
 * Function1 whose behaviour is selected by [caseIndex]: case 0 returns the offset of a provider for a
 * [Density]; otherwise a clicked cloud file is opened, a directory in [CloudStorageFileActivity] and a
 * playable file in [PlayerActivity].
 *
 * @param caseIndex The specific case to execute for the function.
 */
class CloudFileClickFunction(
    private val caseIndex: Int,
    private val receivedObject: Any
) : (Any?) -> Any? {
    /**
     * Executes the predefined block of code corresponding to the `caseIndex`.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val density: Density = p1 as Density
                // The provider is called on every invoke, so the offset reflects its current value
                // rather than one captured earlier.
                return (receivedObject as Function0<Offset>).invoke()
            }

            else -> {
                val file: CloudFile = p1 as CloudFile
                val fragment = receivedObject as CloudStorageFileFragment
                // Directories are checked first, so an entry that is both a directory and playable
                // is opened as a folder.
                if (file.isDirectory) {
                    // requireContext throws if the fragment is not attached, so a tap is only
                    // handled while the fragment is attached.
                    val context: Context = fragment.requireContext()
                    val source = fragment.playerSource
                    CloudStorageFileActivity.start(
                        context,
                        source,
                        file
                    )
                } else if (file.isMediaFile) {
                    val context: Context = fragment.requireContext()
                    val fileName: String? = file.name
                    // SMB files are streamed through the local proxy service.
                    if (file is SmbCloudFile) {
                        SmbProxyService.start(context)
                    }

                    // The title extra is added only when the file has a name, so a nameless file
                    // starts the player without a title.
                    val intent = Intent(context, PlayerActivity::class.java)
                    intent.putExtra("extra_cloud_file", file)
                    fileName
                        ?.let {
                            intent.putExtra("extra_title", it)
                        }
                    context.startActivity(intent)
                }
                return Unit
            }
        }

    }
}

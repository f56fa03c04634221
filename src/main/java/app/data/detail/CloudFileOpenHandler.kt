@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import android.content.Intent
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.sqlite.SQLiteConnection
import app.browse.model.CloudFile
import com.melrelio.app.data.model.SmbFileWrapper
import app.smb.SmbProxyServiceController
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.player.PlayerActivity

/** Shared callback whose behaviour is selected by [kind]. */
class CloudFileOpenHandler(
    val kind: Int,
    val target: Any?,
) : Function1<Any, Any?> {

    /**
     * kind 0 is a selection callback, 1 deletes a section's scan jobs, and any other value opens a
     * cloud file.
     */
    override fun invoke(p1: Any): Any? { val d = target; when (kind) {
        0 -> { val coordinates = p1 as LayoutCoordinates
            (d as SelectionManager).containerLayoutCoordinates = coordinates; return Unit
            }
        1 -> { val db = p1 as SQLiteConnection
            val stmt = db.prepare("DELETE FROM library_scan_jobs WHERE section_id = ?")
            val sectionId = d as String?
            try { if (sectionId == null) stmt.bindNull(1) else stmt.bindText(1, sectionId); stmt.step() } finally { stmt.close() }
            return Unit }
        else -> { val cloudFile = p1 as CloudFile
            val fragment = d as CloudStorageFileFragment
            // A folder opens its own list first. A playable file goes to the player, and any
            // other file is ignored.
            if (cloudFile.isDirectory) {
                CloudStorageFileActivity.start(
                    fragment.requireContext(),
                    fragment.playerSource,
                    cloudFile,
                )
            } else if (cloudFile.isMediaFile) {
                val context = fragment.requireContext()
                val safeTitle: String? = cloudFile.name
                // SMB files are streamed through the local proxy
                if (cloudFile is SmbFileWrapper) {
                    // The proxy is started before the player intent is sent.
                    SmbProxyServiceController.startProxyService(context)
                }
                val intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra("extra_cloud_file", cloudFile)
                // When the name is null the extra is omitted, and the player gets only the
                // file.
                if (safeTitle != null) intent.putExtra("extra_title", safeTitle)
                context.startActivity(intent)
            }
            return Unit }
    } }
}

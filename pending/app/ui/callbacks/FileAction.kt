/*
 * Runs a one-argument callback chosen by kind. Kind 0 passes layout coordinates with the
 * SelectionManager target to SelectionManager.h, kind 1 deletes the library scan jobs for one
 * section on a SQLite connection, and other kinds open a tapped cloud file from a
 * CloudStorageFileFragment. The argument and the target are both cast per kind, so each kind must
 * be paired with matching types.
 */
package app.ui.callbacks

import android.content.Intent
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.sqlite.SQLiteConnection
import app.analytics.SmbProxyLauncher
import app.browse.model.CloudFile
import app.util.CloudFileMarker
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.player.PlayerActivity

class FileAction(
    val kind: Int,
    val target: Any?
) : ((Any?) -> Any?) {
    override fun invoke(p: Any?): Any? =
        when (kind) {
            0 -> {
                val coordinates = p as LayoutCoordinates
                SelectionManager.h(target as SelectionManager, coordinates)
            }

            1 -> {
                val connection = p as SQLiteConnection
                connection.prepare("DELETE FROM library_scan_jobs WHERE section_id = ?").also { stmt ->
                    try {
                        // A null target binds SQL NULL rather than text, and a non-null target
                        // must be a String or the cast throws.
                        if (target == null) {
                            stmt.bindNull(1)
                        } else {
                            stmt.bindText(1, target as String)
                        }
                        // One step runs the whole DELETE. The finally block closes the statement
                        // even if binding or stepping throws.
                        stmt.step()
                    } finally {
                        stmt.close()
                    }
                }
                Unit
            }

            else -> {
                val file = p as CloudFile
                (target as CloudStorageFileFragment).let { thiz ->
                    if (file.isDirectory) {
                        // Directories open in their own activity with the fragment's player
                        // source. Files that are neither directories nor playable are ignored.
                        CloudStorageFileActivity.open(
                            thiz.requireContext(),
                            thiz.playerSource,
                            file
                        )
                    } else {
                        if (file.isPlayable) {
                            val ctx = thiz.requireContext()
                            val title = file.name
                            // For marker files the proxy service is started before the player
                            // activity is launched.
                            if (file is CloudFileMarker) {
                                // Start the SMB proxy service before playing these files.
                                SmbProxyLauncher.startSmbProxyService(ctx)
                            }
                            val intent = Intent(ctx, PlayerActivity::class.java)
                            intent.putExtra("extra_cloud_file", file)
                            // The title extra is added only when the file has a name, so the
                            // player may receive just the file.
                            if (title != null) {
                                intent.putExtra("extra_title", title)
                            }
                            ctx.startActivity(intent)
                        }
                    }
                }
                Unit
            }
        }
}

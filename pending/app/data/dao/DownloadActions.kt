/*
 * Works as one function object chosen by `kind`: kind 0 uses the SQLiteConnection passed in to
 * delete the media_downloads rows whose file_id equals the string in `target`. Any other kind
 * pushes an episode list into the MediaDetailActivity in `target` and refreshes its episode and
 * download views. Both branches return Unit.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import app.mediadetail.EpisodeListCommitCallback
import com.melrelio.app.ui.detail.MediaDetailActivity

class DownloadActions(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(previous: Any?): Any? =
        when (kind) {
            0 -> {
                val connection = previous as SQLiteConnection
            val `$tmp0_rawStmt` = "DELETE FROM media_downloads WHERE file_id = ?"
            val _stmt = connection.prepare(`$tmp0_rawStmt`)
            try {
                var _argIndex = 1
                val `_tmpFileId`: String? = target as String?
                if (`_tmpFileId` == null) {
                    // A null id binds SQL NULL, which `file_id = ?` never matches, so nothing is
                    // deleted.
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, `_tmpFileId`)
                }
                _stmt.step()
                Unit
            } finally {
                _stmt.close()
            }
            }

            else -> {
                // Items go to the adapters unchanged; the adapters fix their type.
                @Suppress("UNCHECKED_CAST")
                val list = previous as List<Nothing>
                val activity = target as MediaDetailActivity
                activity.episodeAdapter.submitList(list, EpisodeListCommitCallback(activity))
                activity.refreshEpisodeState()
                // The picker adapter receives a separate copy made by toList, and this step is
                // skipped when that adapter is null.
                activity.episodePickerAdapter?.submitList(list.toList())
                activity.downloadPicker.refresh()
                activity.refreshDownloadState()
                Unit
            }
        }
}

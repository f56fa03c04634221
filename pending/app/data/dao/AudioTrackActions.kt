/*
 * Works as one function object whose branch is picked by `kind`: kind 0 reads the argument as a
 * SQLiteConnection and counts library_folders rows for the section id in `target`, while any other
 * kind reads it as a PlayerAudioTrack and applies it to the PlayerActivity in `target`. Each
 * branch casts both values, so a mismatched kind, target or argument throws ClassCastException;
 * kind 0 returns a nullable Int and the other kinds return Unit.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerAudioTrack

class AudioTrackActions(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(previous: Any?): Any? =
        when (kind) {
            0 -> {
                val connection = previous as SQLiteConnection
                val `$tmp0_rawStmt` = "SELECT COUNT(*) FROM library_folders WHERE section_id = ?"
                val _stmt = connection.prepare(`$tmp0_rawStmt`)
                try {
                    var _argIndex = 1
                    val `_tmpSectionId`: String? = target as String?
                    if (`_tmpSectionId` == null) {
                        // A null id binds SQL NULL, and `section_id = NULL` matches no row, so the
                        // count is 0 rather than null.
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, `_tmpSectionId`)
                    }
                    val `_result`: Int?
                    if (_stmt.step()) {
                        val `_tmp`: Int?
                        if (_stmt.isNull(0)) {
                            `_tmp` = null
                        } else {
                            `_tmp` = _stmt.getLong(0).toInt()
                        }
                        `_result` = `_tmp`
                    } else {
                        `_result` = null
                    }
                    `_result`
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                val audioTrack = previous as PlayerAudioTrack
                val viewModel = (target as PlayerActivity).viewModel
                viewModel.playbackTracker.logEvent("audio_track", properties = mapOf("value" to "selected"))

                val trackId = audioTrack.providerTrackId
                // Tracks with a provider id go through the view model together with the current
                // playback target. Other tracks are logged and selected directly on the session's
                // engine, and nothing is selected when the session or engine is null.
                if (trackId != null) {
                    viewModel.switchAudioTrack(trackId, viewModel.playbackState.target)
                } else {
                    viewModel.session?.let { session ->
                        session.playerLog.event(
                            category = "audio_selection",
                            detail = "index=${audioTrack.trackIndex} automatic=${audioTrack.id == PlayerAudioTrack.AUTO.id}",
                        )
                        session.engine?.selectAudioTrack(audioTrack)
                    }
                }
                Unit
            }
        }
}

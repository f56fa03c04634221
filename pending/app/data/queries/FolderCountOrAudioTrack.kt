/*
 * Kind 0 counts library_folders rows for the captured section id on the given connection. Any
 * other kind takes a PlayerAudioTrack and a captured PlayerActivity, logs a selection event and
 * routes the track: tracks with a provider id go through the view model, and the rest go straight
 * to the session engine. The capture and argument types must match the kind, or a cast fails.
 */
package app.data.queries

import androidx.sqlite.SQLiteConnection
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerAudioTrack

// Merged function: kind 0 counts the folders of a section, any other kind selects an audio track.
class FolderCountOrAudioTrack(val kind: Int, val capture: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val statement = (arg as SQLiteConnection)
                    .prepare("SELECT COUNT(*) FROM library_folders WHERE section_id = ?")
                val sectionId = capture as String?
                try {
                    // A null id binds SQL NULL, which `section_id = ?` never matches, so the count
                    // comes back as 0.
                    if (sectionId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, sectionId)
                    }
                    // The result is null only when no row or a NULL value comes back; otherwise
                    // the Long count is narrowed to Int.
                    if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
                } finally {
                    statement.close()
                }
            }

            else -> {
                val track = arg as PlayerAudioTrack
                val viewModel = (capture as PlayerActivity).viewModel
                viewModel.analytics.logEvent("audio_track", properties = mapOf("value" to "selected"))
                val providerTrackId = track.providerTrackId
                if (providerTrackId != null) {
                    // The current subtitle track id is passed along with the audio id, so the
                    // subtitle selection is kept.
                    viewModel.selectProviderAudioTrack(providerTrackId, viewModel.trackSelection.subtitleTrackId)
                } else {
                    val session = viewModel.session
                    // With no session, only the analytics event is recorded and no track is
                    // selected.
                    if (session != null) {
                        session.logger.log(
                            "audio_selection",
                            "index=" + track.trackIndex + " automatic=" +
                                (track.id == PlayerAudioTrack.AUTO.id)
                        )
                        session.engine?.selectAudioTrack(track)
                    }
                }
                Unit
            }
        }
    }
}

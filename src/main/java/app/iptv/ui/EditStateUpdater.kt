/*
 * Maps a progress update onto the editor's check phase, moving ConnectingPhase or Checking to
 * Finished once checked reaches total, otherwise to Checking.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvEditActivity
import app.data.store.CheckProgress
import app.data.store.Checking
import app.data.store.ConnectingPhase
import app.data.store.Finished

/** Runnable that advances the editor's check state from a progress update. */
class EditStateUpdater(
    private val activity: IptvEditActivity,
    private val next: CheckProgress,
) : Runnable {
    override fun run() {
        val next2 = when (val current = activity.phase) {
            is ConnectingPhase -> if (next.checked >= next.total) {
                Finished(next)
            } else {
                Checking(next)
            }
            is Checking ->
                if (next.checked < current.progress.checked) {
                    // A lower checked count is dropped so progress never goes backwards: an update
                    // of 5 arriving after 7 keeps 7.
                    current
                } else if (next.checked >= next.total) {
                    Finished(next)
                } else {
                    Checking(next)
                }
            else -> current
        }
        // setPhase runs only when the computed phase differs, so other phases cause no call.
        if (next2 != activity.phase) {
            activity.setPhase(next2)
        }
    }
}

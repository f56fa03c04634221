package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvEditActivity
import app.data.store.CheckProgress
import app.data.store.CheckingStatus
import app.data.store.ConnectingPhase
import app.data.store.FinishedStatus

/** Runnable that advances the editor's check state from a progress update. */
class EditStateUpdater(
    private val activity: IptvEditActivity,
    private val next: CheckProgress,
) : Runnable {
    override fun run() {
        // Phases other than connecting or checking ignore progress updates.
        val next2 = when (val current = activity.phase) {
            is ConnectingPhase -> if (next.checked >= next.total) {
                FinishedStatus(next)
            } else {
                CheckingStatus(next)
            }
            is CheckingStatus ->
                if (next.checked < current.progress.checked) {
                    // A smaller checked count than the one shown is a stale update, so the current
                    // state is kept and progress never goes backwards.
                    current
                } else if (next.checked >= next.total) {
                    FinishedStatus(next)
                } else {
                    CheckingStatus(next)
                }
            else -> current
        }
        // Stale updates yield current, so nothing is pushed for them.
        if (next2 != activity.phase) {
            activity.updatePhase(next2)
        }
    }
}

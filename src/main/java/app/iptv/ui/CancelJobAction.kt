/*
 * While the editor's phase is active, cancels its job, resets the phase to idle and shows a short
 * toast; otherwise it does nothing.
 */
package app.iptv.ui

import android.widget.Toast
import app.data.store.IdlePhase
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

class CancelJobAction(val activity: IptvEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.phase.isActive) {
            activity.job?.cancel()
            activity.setPhase(IdlePhase.INSTANCE)
            Toast.makeText(activity, R.string.cancelled, Toast.LENGTH_SHORT).show()
        }
    }
}

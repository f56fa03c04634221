/*
 * Each action runs one of several fixed operations on its target, and kind picks which one. Each
 * branch casts target to the type it needs, so a mismatched pair throws ClassCastException. Kind 3
 * validates the IPTV edit form and starts either a save or an add in the activity's lifecycle
 * scope.
 */
package app.storage

import androidx.compose.foundation.ScrollNode
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import com.melrelio.app.ui.iptv.IptvEditActivity
import com.melrelio.app.ui.player.PlayerActivity
import app.data.store.ConnectingPhase
import app.data.store.DonePhase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

/**
 * Kinds 0 to 3 have their own branches; any other kind reads layoutResult from the target.
 */
class SwitchAction(val kind: Int, val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                ExternalStorageManager.getInstance(target as ExternalStorageAccessActivity)
            }
            1 -> {
                val activity = target as PlayerActivity
                activity.lifecycleScope.launch { activity.showAudioTrackDialog() }
                Unit
            }
            2 -> {
                ScrollNode.b(target as ScrollNode)
            }
            3 -> {
                val activity = target as IptvEditActivity
                // While a save or add is running, further submits are ignored.
                if (activity.pending) return Unit

                if (activity.name.text.isBlank()) {
                    activity.error.setText(R.string.iptv_edit_error_name)
                    return Unit
                }

                // File mode needs either a picked source or a Uri; the checks stop at the first
                // error shown.
                if (activity.fileMode && activity.fileSource == null && activity.fileUri == null) {
                    activity.error.setText(R.string.iptv_edit_error_file)
                    return Unit
                }

                if (!activity.fileMode && activity.url.text.isBlank()) {
                    activity.error.setText(R.string.iptv_edit_error_url)
                    return Unit
                }

                // If the launch intent carries a source extra, the existing entry is saved;
                // otherwise a new one is added.
                if (activity.intent.getStringExtra("source") != null) {
                    activity.pending = true
                    activity.submit.isEnabled = false
                    activity.busy.visibility = android.view.View.VISIBLE
                    activity.busyShade.visibility = android.view.View.VISIBLE
                    activity.error.setText("")
                    activity.lifecycleScope.launch { activity.saveSource() }
                } else {
                    activity.pending = true
                    activity.submit.isEnabled = false
                    activity.error.setText("")
                    // If the box is checked, the phase starts at connecting; otherwise it goes
                    // straight to done.
                    val load = activity.check.isChecked
                    // A new, empty holder is created on each submit and passed to addSource.
                    val collectHolder = AtomicReference<Job?>()
                    activity.updatePhase(
                        if (load) ConnectingPhase else DonePhase
                    )
                    // The Job is kept in loadJob, so the add can be reached later.
                    activity.loadJob = activity.lifecycleScope.launch {
                        activity.addSource(load, collectHolder)
                    }
                }
                // Unit gives this branch a value for the when expression.
                Unit
            }
            else -> {
                (target as LegacyTextFieldState).layoutResult
            }
        }
    }
}

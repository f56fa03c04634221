/*
 * Handles single-argument callbacks chosen by kind, casting both the stored target and the
 * argument to the types each branch needs. For kind 1, login states drive a progress dialog on the
 * login activity. Progress replaces the dialog. Success saves the source and returns its id to the
 * caller before finishing. Failure logs the message and shows it. The last branch opens the server
 * that was picked from the home screen.
 */
package app.ui.actions

import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.text.input.EditCommand
import androidx.lifecycle.lifecycleScope
import app.ui.compose.MediaServerCardState
import app.ui.composables.ServerIntents
import app.analytics.StringResources
import com.google.android.gms.tasks.CancellationTokenSource
import com.melrelio.app.ui.evvanor.EvvanorPanLoginActivity
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.TasksKt

public class ResultHandler(public val kind: Int, public val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val command = p1 as EditCommand
            RecordingInputConnection.a((target as RecordingInputConnection), command)
        }
        1 -> {
            val state = p1 as LoginState
            val activity = target as EvvanorPanLoginActivity
            // The activity's dialog field is the one shared piece of state across these three
            // cases, and each case clears it before doing anything else.
            when (state) {
                is LoginState.Loading -> {
                    val progressMessage = state.message
                    // The old dialog is dismissed and cleared before a new one is built, so only
                    // one progress dialog is ever referenced.
                    activity.progressDialog?.dismiss()
                    activity.progressDialog = null
                    val dialog = ProgressDialog(activity)
                    dialog.setMessage(progressMessage)
                    // A non-cancelable dialog stays up until the next state arrives.
                    dialog.setCancelable(false)
                    dialog.show()
                    activity.progressDialog = dialog
                }
                is LoginState.Success -> {
                    activity.progressDialog?.dismiss()
                    activity.progressDialog = null
                    val item = state.playerSource
                    activity.lifecycleScope.launch {
                        activity.saveSource(item)
                    }
                    // Toast length 0 is LENGTH_SHORT.
                    Toast.makeText(activity, StringResources.getString(2131887831), 0).show()
                    val result = Intent()
                    result.putExtra("success", true)
                    result.putExtra("sourceId", item.id)
                    // -1 is Activity.RESULT_OK. The intent sends a success flag and the saved
                    // source's id back to the caller.
                    activity.setResult(-1, result)
                    activity.finish()
                }
                is LoginState.Error -> {
                    activity.progressDialog?.dismiss()
                    activity.progressDialog = null
                    val message = state.message
                    HMLog.e("EvvanorPanLoginActivity", "Login error: $message")
                    // Length 1 is LENGTH_LONG. The failure message is passed as a format argument
                    // into the shown text.
                    Toast.makeText(activity, StringResources.getString(2131887822, message), 1).show()
                }
            }
            Unit
        }
        2 -> TasksKt.c(target as CancellationTokenSource, p1 as Throwable)
        3 -> {
            val floatValue = p1 as Float
            (target as MutableFloatState).floatValue = floatValue
            Unit
        }
        else -> {
            val server = p1 as MediaServerCardState
            val fragment = target as HomeFragment
            val context = fragment.requireContext()
            // createIntent can return null for a source, and then nothing is started.
            val intent = ServerIntents.createIntent(server.source, context)
            intent?.let { fragment.startActivity(it) }
            Unit
        }
    }
}

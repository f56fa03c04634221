/*
 * A one-argument callback whose kind decides both how input is cast and what target is. Kind 0
 * forwards a Boolean to a TextStringSimpleNode helper, 1 seeks the player, and 2 shows a login
 * state on the login activity. Kind 3 cancels a CancellationTokenSource, and every other kind
 * writes a Float into a MutableFloatState. Input of the wrong type for the kind throws
 * ClassCastException.
 */
package app.hash

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.runtime.MutableFloatState
import androidx.lifecycle.lifecycleScope
import app.analytics.StringResources
import com.google.android.gms.tasks.CancellationTokenSource
import com.melrelio.app.ui.evvanor.EvvanorPanLoginActivity
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState as LoginResult
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState.Error as LoginError
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState.Loading as LoginLoading
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState.Success as LoginSuccess
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

class ResultHandler(
    val kind: Int,
    val target: Any,
) : (Any) -> Any {
    override fun invoke(input: Any): Any {
        if (kind == 0) {
            val value = input as Boolean
            return TextStringSimpleNode.b(target as TextStringSimpleNode, value)
        }
        if (kind == 1) {
            val position = input as Double
            with(target as PlayerActivity) {
                seekToPosition(position, "control")
            }
            return Unit
        }
        if (kind == 2) {
            val result = input as LoginResult
            val activity = target as EvvanorPanLoginActivity
            when {
                result is LoginLoading -> {
                    val message = result.message

                    // Any earlier dialog is dismissed and dropped before a new one is made, so
                    // repeated Loading states never leave a dialog on screen with no reference to
                    // it.
                    activity.progressDialog?.dismiss()
                    activity.progressDialog = null
                    activity.progressDialog = ProgressDialog(activity).apply {
                        this.setMessage(message)
                        // The user can't dismiss the dialog; only a later Success or Error state
                        // clears it.
                        this.setCancelable(false)
                        this.show()
                    }
                }
                result is LoginSuccess -> {
                    activity.progressDialog?.dismiss()
                    activity.progressDialog = null

                    val source = result.playerSource
                    // The save is launched and not awaited, so setResult and finish below run
                    // without waiting for it.
                    activity.lifecycleScope.launch {
                        activity.saveSource(source)
                    }
                    Toast.makeText(activity, StringResources.getString(2131887764), Toast.LENGTH_SHORT).show()
                    // The caller reads the success flag and the source id from the result intent.
                    val data = Intent().apply {
                        putExtra("success", true)
                        putExtra("sourceId", source.id)
                    }
                    activity.setResult(Activity.RESULT_OK, data)
                    activity.finish()
                }
                // The dialog is cleared, but the activity is not finished, so it stays open after
                // an error.
                result is LoginError -> {
                    activity.progressDialog?.dismiss()
                    activity.progressDialog = null
                    val message = result.message

                    HMLog.e("EvvanorPanLoginActivity", "Login error: $message")
                    // The error message is formatted into the string resource and shown as a long
                    // toast.
                    Toast.makeText(activity, StringResources.getString(2131887755, message), Toast.LENGTH_LONG).show()
                }
                else -> {
                    // Any LoginState subtype other than these three throws here.
                    throw kotlin.NoWhenBranchMatchedException()
                }
            }
            return Unit
        }
        if (kind == 3) {
            val cause = input as Throwable
            // The throwable is not inspected, so any failure cancels the token.
            return (target as CancellationTokenSource).cancel()
        }
        (target as MutableFloatState).floatValue = input as Float
        return Unit
    }
}

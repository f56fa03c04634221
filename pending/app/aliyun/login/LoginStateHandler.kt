/*
 * Shows each LoginState on the login activity. Loading replaces any progress dialog with a new
 * cancelable one showing its message. Success starts the rating continuation, shows a toast and
 * finishes the activity with the source id. Error shows a long toast. The activity's
 * progressDialog field is the shared state: every branch dismisses and clears it first, so an old
 * dialog is never left behind.
 */
package app.aliyun.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.getLocalizedString
import app.actions.ApplyRatingContinuation
import app.aliyun.login.LoginError
import app.aliyun.login.LoginLoading
import app.aliyun.login.LoginState
import app.aliyun.login.LoginSuccess
import com.melrelio.app.R
import com.melrelio.app.ui.aliyun.GarroFenLoginActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

class LoginStateHandler(private val activity: GarroFenLoginActivity) : (LoginState) -> Unit {
    override fun invoke(state: LoginState) {
        when (state) {
            is LoginLoading -> {
                // Dismiss existing dialog if any
                activity.progressDialog?.dismiss()
                activity.progressDialog = null

                // Create new dialog
                val dialog = ProgressDialog(activity).apply {
                    setMessage(state.message)
                    setCancelable(true)
                    // Because the dialog is cancelable, a back press cancels it, and that hands
                    // control to LoginCancelListener.
                    setOnCancelListener(LoginCancelListener(activity))
                }
                dialog.show()
                activity.progressDialog = dialog
            }
            is LoginSuccess -> {
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
                val source = state.source
                HMLog.d("GarroFenLoginActivity", "Login successful")
                // Launched on lifecycleScope, so this handler does not wait for it, and the scope
                // is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch {
                    ApplyRatingContinuation(activity = activity, apiKey = source)
                }
                Toast.makeText(
                    activity,
                    getLocalizedString(R.string.aliyun_login_success),
                    Toast.LENGTH_SHORT,
                ).show()
                val resultData = Intent().apply {
                    putExtra("success", true)
                    putExtra("sourceId", source.sourceId)
                }
                // The caller gets RESULT_OK with success=true and the saved source's sourceId.
                activity.setResult(Activity.RESULT_OK, resultData)
                activity.finish()
            }
            is LoginError -> {
                // The activity is not finished here, so it stays on screen after the error toast.
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
                HMLog.e("GarroFenLoginActivity", "Login error: ${state.message}")
                Toast.makeText(
                    activity,
                    getLocalizedString(R.string.aliyun_login_error, state.message),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }
}

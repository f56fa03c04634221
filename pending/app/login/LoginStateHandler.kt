/*
 * Shows each LoginState on a BaiduPanLoginActivity. Every state first dismisses and clears the
 * activity's progressDialog, so this handler keeps at most one dialog showing. LoadingState
 * replaces the dialog with a new one that shows its message. SuccessState saves the source through
 * mediaSourceService, then shows a toast, returns RESULT_OK and finishes. ErrorState logs the
 * message and shows a long toast.
 */
package app.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.StringResources
import com.melrelio.app.R
import com.melrelio.app.ui.baidu.BaiduPanLoginActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

internal class LoginStateHandler(
    private val activity: BaiduPanLoginActivity,
) : (LoginState) -> Unit {
    override fun invoke(state: LoginState) {
        when (state) {
            is LoadingState -> {
                val message = state.message
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
                val dialog = ProgressDialog(activity)
                dialog.setMessage(message)
                // The dialog cannot be cancelled, so the user cannot close it in the middle of a
                // step; only the next state removes it.
                dialog.setCancelable(false)
                dialog.show()
                activity.progressDialog = dialog
            }

            is SuccessState -> {
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
                val source = state.playerSource
                HMLog.d("BaiduPanLoginActivity", "Login successful")
                // The save completes before the toast, the result and finish() run.
                activity.lifecycleScope.launch {
                    activity.mediaSourceService.save(source)
                    Toast.makeText(
                        activity,
                        StringResources.getString(R.string.add_provider_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    val intent = Intent()
                    intent.putExtra("success", true)
                    // The caller reads the result through the "success" and "sourceId" extras.
                    intent.putExtra("sourceId", source.id)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }

            is ErrorState -> {
                activity.progressDialog?.dismiss()
                activity.progressDialog = null
                val message = state.message
                // The message is passed as the only format argument to login_failed.
                val mutableList = ArrayList<Any>()
                mutableList.add(message)
                HMLog.e("BaiduPanLoginActivity", "Login error: $message")
                Toast.makeText(
                    activity,
                    StringResources.getString(R.string.login_failed, *mutableList.toTypedArray()),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}

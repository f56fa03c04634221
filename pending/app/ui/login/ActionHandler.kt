/*
 * Turns login states into UI effects on Yun115LoginActivity. For any other kind, it places the
 * target Placeable at the origin within the given placement scope. A progress state shows a
 * non-cancelable dialog with its message. A success state logs, runs ComposeActionsHolder in the
 * lifecycle scope, shows a toast, returns RESULT_OK and finishes. An error state logs and shows
 * the message in a toast.
 */
package app.ui.login

import app.aliyun.AuthState
import app.login3.ErrorState
import app.login3.LoadingState
import app.login3.SuccessState
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import com.melrelio.app.ui.yun115.Yun115LoginActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

class ActionHandler(private val kind: Int, private val target: Any) : (Any) -> Unit {
    override fun invoke(event: Any) {
        return when (kind) {
            0 -> {
                val dialog = event as AuthState
                val activity = target as Yun115LoginActivity
                // A state matching none of the three types is ignored.
                when (dialog) {
                    is LoadingState -> {
                        // Each branch first dismisses and clears the previous dialog, so at most
                        // one dialog is held and none stays on screen after a state change.
                        activity.loadingDialog?.dismiss()
                        activity.loadingDialog = null
                        ProgressDialog(activity).apply {
                            setMessage(dialog.message)
                            setCancelable(false)
                            show()
                        }.also { activity.loadingDialog = it }
                    }
                    is SuccessState -> {
                        activity.loadingDialog?.dismiss()
                        activity.loadingDialog = null
                        val item = dialog.playerSource
                        HMLog.d("Yun115LoginActivity", "Login successful")
                        activity.lifecycleScope.launch { ComposeActionsHolder(activity, item).invoke() }
                        Toast.makeText(activity, app.analytics.StringResources.getLocalizedString(R.string.yun115_login_success), Toast.LENGTH_SHORT).show()
                        // The caller receives success=true and the saved item's id as sourceId.
                        activity.setResult(Activity.RESULT_OK, Intent().putExtra("success", true).putExtra("sourceId", item.id))
                        activity.finish()
                    }
                    is ErrorState -> {
                        activity.loadingDialog?.dismiss()
                        activity.loadingDialog = null
                        HMLog.e("Yun115LoginActivity", "Login error: ${dialog.message}")
                        // The long toast gives the user time to read the error detail.
                        Toast.makeText(activity, app.analytics.StringResources.getLocalizedString(R.string.yun115_login_failed, dialog.message), Toast.LENGTH_LONG).show()
                    }
                    else -> {}
                }
                Unit
            }
            else -> with(event as Placeable.PlacementScope) { (target as Placeable).placeRelative(0, 0) }
        }
    }
}

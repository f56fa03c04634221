/*
 * Reacts to login-state events or list changes, depending on mode. With mode 0 it drives the Baidu
 * login screen: a loading event shows a progress dialog, success closes the screen with a result,
 * and an error shows a toast. Any other mode ignores the event and refreshes the filter of a media
 * video list. The activity is cast to the screen that mode expects, so a mismatched pair fails at
 * the cast.
 */
package e2

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.getLocalizedString
import com.melrelio.app.R
import com.melrelio.app.ui.baidu.BaiduPanLoginActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

public final class BaiduLoginObserver(
    val activity: AppCompatActivity,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when {
            mode == 0 -> {
                val event = event as EpisodeViewHolder
                val activity = activity as BaiduPanLoginActivity
                when (event) {
                    is LoadingState -> {
                        val message = event.message
                        // Any earlier dialog is closed first so that each loading step replaces
                        // the message and only one dialog is held in progressDialog.
                        activity.progressDialog?.dismiss()
                        activity.progressDialog = null
                        val dialog = ProgressDialog(activity)
                        dialog.setMessage(message)
                        // Not cancelable, so the user cannot dismiss it while a step is still
                        // running.
                        dialog.setCancelable(false)
                        dialog.show()
                        activity.progressDialog = dialog
                    }

                    is AncestorsEndpoint -> {
                        activity.progressDialog?.dismiss()
                        activity.progressDialog = null
                        val account = event.source
                        HMLog.d("BaiduPanLoginActivity", "Login successful")
                        // Sync is started on the activity's lifecycle scope rather than awaited,
                        // so the result is set and the screen finishes at once.
                        activity.lifecycleScope.launch {
                            activity.triggerSync(account)
                        }
                        Toast.makeText(
                            activity,
                            getLocalizedString(R.string.baidu_login_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The caller reads "success" and "sourceId" from the result; the id is the
                        // saved account's.
                        val resultIntent = Intent().apply {
                            putExtra("success", true)
                            putExtra("sourceId", account.id)
                        }
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                        activity.finish()
                    }

                    is ButtonColors -> {
                        // The dialog is cleared on error as well, and the screen stays open
                        // because finish is not called.
                        activity.progressDialog?.dismiss()
                        activity.progressDialog = null
                        val message = event.message
                        HMLog.e("BaiduPanLoginActivity", "Login error: $message")
                        Toast.makeText(
                            activity,
                            getLocalizedString(R.string.baidu_login_failed_fmt, message),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            else -> {
                val listActivity = activity as MediaVideoListActivity
                // In this mode the event value is not read; any change just reapplies the filter.
                listActivity.updateFilter()
            }
        }
    }
}

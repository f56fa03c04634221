/*
 * Handles each LoginState emitted during 115 sign-in on the login activity when kind is 0; other
 * kinds do nothing. Loading replaces any open progress dialog with one showing the message.
 * SuccessState closes the dialog, starts a refresh of the saved source, shows a toast, returns the
 * source id with RESULT_OK and finishes. ErrorState closes the dialog and shows the message in a
 * long toast.
 */
package app.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.data.model.MediaSourceService
import app.aliyun.AuthState as LoginState
import app.login3.ErrorState
import app.login3.LoadingState as Loading
import app.login3.SuccessState
import app.model.PlayerSource
import app.analytics.getLocalizedString
import com.melrelio.app.R
import com.melrelio.app.ui.yun115.Yun115LoginActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

class LoginResultHandler(
  @JvmField val kind: Int, // 0 = Yun115 LoginState observer
  @JvmField val activity: Any?
) : (Any?) -> Any? {

  override fun invoke(value: Any?): Any? {
    return when (kind) {
      0 -> {
        val state = value as LoginState
        val loginActivity = activity as Yun115LoginActivity
        if (state is Loading) {
          val message = state.message
          // Dismissing the previous dialog first means repeated Loading states leave only one
          // dialog on screen.
          loginActivity.loadingDialog?.dismiss()
          loginActivity.loadingDialog = null
          val dialog = ProgressDialog(loginActivity)
          dialog.setMessage(message)
          // Because the dialog cannot be cancelled, only the next Success or Error state removes
          // it.
          dialog.setCancelable(false)
          dialog.show()
          loginActivity.loadingDialog = dialog
        } else if (state is SuccessState) {
          loginActivity.loadingDialog?.dismiss()
          loginActivity.loadingDialog = null
          val source = state.playerSource
          HMLog.d("Yun115LoginActivity", "Login successful")
          loginActivity.lifecycleScope.launch { handleLoginSuccess(loginActivity, source) }
          Toast.makeText(loginActivity, getLocalizedString(R.string.cloud115_login_success), Toast.LENGTH_SHORT).show()
          val intent = Intent()
          intent.putExtra("success", true)
          // The activity that started the login reads the success flag and sourceId from this
          // result intent.
          intent.putExtra("sourceId", source.id)
          loginActivity.setResult(Activity.RESULT_OK, intent)
          loginActivity.finish()
        } else if (state is ErrorState) {
          loginActivity.loadingDialog?.dismiss()
          loginActivity.loadingDialog = null
          val message = state.message
          HMLog.e("Yun115LoginActivity", "Login error: " + message)
          Toast.makeText(loginActivity, getLocalizedString(R.string.cloud115_login_error, message), Toast.LENGTH_LONG).show()
        }
        // Unit is returned for every state, including one that matches none of the three branches.
        Unit
      }
      else -> Unit
    }
  }
}

/** The new source's content is loaded, as the other sign-ins do once a source is saved. */
private fun handleLoginSuccess(activity: Yun115LoginActivity, source: PlayerSource) {
  MediaSourceService.getInstance(activity.application).refreshSource(source)
}

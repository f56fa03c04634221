/*
 * Dispatches a one-argument callback over six kinds, covering text substitution display, player
 * seeking, Evvanor login state rendering, task cancellation, float state writes and source
 * editing. The login branch keeps a single progress dialog on the activity. Each login state first
 * dismisses and clears any dialog already shown, so this code never leaves two open at once. A
 * Success state ends the activity with its result.
 */
package app.text2

import app.analytics.StringResources
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.runtime.MutableFloatState
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.CancellationTokenSource
import com.melrelio.app.R
import com.melrelio.app.ui.evvanor.EvvanorPanLoginActivity
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.utils.HMLog
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState.Error as LoginError
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState.Loading as LoginLoading
import com.melrelio.app.ui.evvanor.EvvanorPanLoginViewModel.LoginState.Success as LoginSuccess
import app.ui.compose.MediaServerCardState
import app.ui.compose.NavUtils
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

/**
 * kind selects the branch. Kind 1 seeks the player, 2 renders Evvanor login states, and the last
 * kind opens the source editor. target and value must match the branch or the casts throw.
 */
class LoginPlayerCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Looks up ShowTextSubstitution in a fresh configuration built from the node; get
            // throws if the key is absent, and !! throws on a null action.
            0 -> SemanticsConfiguration().also { c -> with(target as SemanticsModifierNode) { c.applySemantics() } }[SemanticsActions.ShowTextSubstitution].action!!(value as Boolean)
            1 -> {
                val time = value as Double
                val activity = target as PlayerActivity
                // The time arrives as a Double and is passed on unchanged with the source tag
                // control.
                activity.seekTo(time, "control")
                Unit
            }
            2 -> {
                val result = value as LoginState
                val context = target as EvvanorPanLoginActivity

                when (result) {
                    is LoginLoading -> {
                        val msg = result.message
                        // Any previous dialog is dismissed before a new one is built, so repeated
                        // Loading states replace the message instead of stacking dialogs.
                        context.progressDialog?.dismiss()
                        context.progressDialog = null
                        val dialog = ProgressDialog(context).apply {
                            setMessage(msg)
                            // The dialog is not cancelable, so it stays until a later Success or
                            // Error state dismisses it.
                            setCancelable(false)
                            show()
                        }
                        context.progressDialog = dialog
                    }
                    is LoginSuccess -> {
                        val newSource = result.playerSource
                        context.progressDialog?.dismiss()
                        context.progressDialog = null
                        // The save is launched but not awaited, so the toast, result and finish
                        // below happen without waiting for it.
                        context.lifecycleScope.launch { context.saveSource(newSource) }
                        Toast.makeText(
                            context,
                            StringResources.getLocalizedString(R.string.evvanor_login_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The caller gets RESULT_OK with success set to true and the new source's
                        // id.
                        val intent = Intent().apply {
                            putExtra("success", true)
                            putExtra("sourceId", newSource.id)
                        }
                        context.setResult(Activity.RESULT_OK, intent)
                        context.finish()
                    }
                    is LoginError -> {
                        val msg = result.message
                        context.progressDialog?.dismiss()
                        context.progressDialog = null
                        // Errors are logged under the activity's tag and shown in a long toast,
                        // with the message formatted into the string.
                        HMLog.e("EvvanorPanLoginActivity", "Login error: $msg")
                        Toast.makeText(
                            context,
                            StringResources.getLocalizedString(R.string.evvanor_login_failed, msg),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                Unit
            }
            // Cancels the token source; value is ignored, and cancel returns Unit.
            3 -> (target as CancellationTokenSource).cancel()
            4 -> (target as MutableFloatState).run { floatValue = value as Float }
            else -> {
                val serverCard = value as MediaServerCardState
                val fragment = target as HomeFragment

                // The edit intent comes from the card's source; when the builder returns null, no
                // screen opens.
                val intent = NavUtils.buildEditSourceIntent(
                    serverCard.source,
                    fragment.requireContext()
                )
                intent?.let {
                    fragment.startActivity(it)
                }
                Unit
            }
        }
    }
}

/*
 * Runs one of five no-argument actions picked by kind. The first four cast target and delegate to
 * a small helper that finishes an activity, refreshes a list, sets a flag or calls a text node.
 * Any other kind expects a RemoteAction and sends its pending intent inline. How it is sent
 * depends on the device's API level.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.actions

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import app.ui.binding.HomeBinding
import app.ui.binding.content
import com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.settings.StorageManagementActivity
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Runs one of several small actions chosen by [kind]; [target] is the object the
 * action works on. Takes no argument.
 */
class SwitchedRunnable(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> lambda0(target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode)
            1 -> lambda1(target as com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity)
            2 -> lambda2(target as HomeFragment)
            3 -> lambda3(target as StorageManagementActivity)
            else -> {
                // Every kind above 3 lands here, so target must then be a RemoteAction; the branch
                // yields Unit.
                val actionIntent = (target as RemoteAction).actionIntent
                // From API 34 the intent is sent with an options bundle built from basic
                // ActivityOptions passed through the helper, and a cancelled pending intent is
                // only logged. Below 34 it is sent with no options.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(
                            ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle()
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        SentryLogcatAdapter.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
                    }
                }
                else {
                    actionIntent.send()
                }
                Unit
            }
        }
    }

    companion object {
        private fun lambda0(textFieldSemanticsModifierNode: androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode): Boolean {
            // Returns true after the delegated call so the caller counts the action as handled.
            androidx.compose.ui.semantics.SemanticsConfiguration().also { c -> with(textFieldSemanticsModifierNode) { c.applySemantics() } }[androidx.compose.ui.semantics.SemanticsActions.PasteText].action!!()
            return true
        }

        private fun lambda1(mediaDetailReviewListActivity: com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity) {
            mediaDetailReviewListActivity.finish()
        }

        private fun lambda2(homeFragment: HomeFragment) {
            // The !! throws NullPointerException when binding is null, so this must run only while
            // the binding is set.
            val binding: HomeBinding = homeFragment.binding!!
            binding.content.refresh()
        }

        private fun lambda3(storageManagementActivity: StorageManagementActivity) {
            // Only raises the flag; the clearing itself happens wherever clearRequested is
            // observed.
            storageManagementActivity.viewModel.clearRequested.value = true
        }
    }
}

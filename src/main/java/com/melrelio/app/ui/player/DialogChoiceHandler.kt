/*
 * Settles a pending countdown decision when a choice is made. It cancels the activity's decision
 * job and clears the activity's decision and dialog only if they still hold this handler's
 * objects. It then dismisses the dialog and resumes the waiting coroutine with the choice.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class DialogChoiceHandler(
    private val activity: PlayerActivity,
    private val decision: Ref.ObjectRef<CountdownTimer>,
    private val dialog: Ref.ObjectRef<Dialog>,
    private val continuation: CancellableContinuation<CountdownResult>
) : (CountdownResult) -> Unit {
    override fun invoke(choice: CountdownResult) {
        with(activity) {
            decisionJob?.cancel()
            decisionJob = null
            if (decision === this@DialogChoiceHandler.decision.element) decision = null
            if (decisionDialog === this@DialogChoiceHandler.dialog.element) decisionDialog = null
            if (this@DialogChoiceHandler.dialog.element.isShowing) {
                runCatching { this@DialogChoiceHandler.dialog.element.dismiss() }
            }
            // A continuation can be resumed only once, so later choices and a cancelled wait are
            // ignored.
            if (continuation.isActive) {
                continuation.resume(choice)
            }
        }
    }
}

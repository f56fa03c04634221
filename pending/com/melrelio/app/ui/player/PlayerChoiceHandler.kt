/*
 * Finishes a pending choice dialog once a selection arrives: it cancels the activity's dialog job,
 * clears its resume fields, dismisses the dialog and resumes the waiting coroutine with the
 * selection.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

class PlayerChoiceHandler(val activity: PlayerActivity,
    val decision: Ref.ObjectRef<Any?>,
    val dialog: Ref.ObjectRef<Any?>,
    val continuation: CancellableContinuation<Any?>,
) : (Any?) -> Any? {
    
    override fun invoke(arg: Any?): Any? {
        val choice = arg as ActorDetailViewModel
        activity.dialogJob?.cancel()
        activity.dialogJob = null
        // The identity checks leave alone any fields that a newer dialog has set.
        if (activity.resumeDecision === decision.element) activity.resumeDecision = null
        if (activity.resumeDialog === dialog.element) activity.resumeDialog = null
        if ((dialog.element as Dialog).isShowing) {
            try {
                (dialog.element as Dialog).dismiss()
            } catch (e: Throwable) { }
        }
        // The isActive check keeps a cancelled or already completed continuation from being
        // resumed.
        if (continuation.isActive) continuation.resumeWith(Result.success(choice))
        return Unit
    }
}

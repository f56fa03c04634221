/*
 * Finishes a pending player decision once a choice arrives. It cancels and clears the activity's
 * decision job. It clears the activity's resume decision and decision dialog only if they still
 * point at this call's objects. It then dismisses the dialog if it is showing and resumes the
 * waiting coroutine with the choice.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

internal class PlayerChoiceCallback(
    private val activity: PlayerActivity,
    private val decisionRef: Ref.ObjectRef<CountdownTimer>,
    private val dialogRef: Ref.ObjectRef<Dialog>,
    private val continuation: CancellableContinuation<ChoiceOutcome>
) : Function1<ChoiceOutcome, Unit> {

    override fun invoke(choice: ChoiceOutcome) {
        this.activity.decisionJob?.cancel()
        this.activity.decisionJob = null
        val decision = decisionRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")
        // The identity check leaves a different decision stored on the activity untouched.
        if (this.activity.resumeDecision === decision) {
            this.activity.resumeDecision = null
        }
        val decisionDialog = this.activity.decisionDialog
        val dialog = dialogRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property dialog has not been initialized")
        if (decisionDialog === dialog) {
            this.activity.decisionDialog = null
        }
        if (dialog.isShowing) {
            runCatching { dialog.dismiss() }
        }
        // This guards against a second resume, which would throw.
        if (this.continuation.isActive) {
            this.continuation.resumeWith(Result.success(choice))
        }
    }
}

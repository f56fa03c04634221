/*
 * Cancels the auto-select countdown when a dialog is dismissed; the shared reference must already
 * hold the countdown, otherwise dismissal throws.
 */
package com.melrelio.app.ui.player

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

private class DecisionDismissListener(
    private val decisionRef: Ref.ObjectRef<AutoSelectCountdown?>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        val decision = decisionRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")
        decision.select(AutoSelectDecision.CANCEL)
    }
}

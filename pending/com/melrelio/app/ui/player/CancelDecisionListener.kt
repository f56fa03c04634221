/*
 * Turns a cancel of the dialog into a CANCEL choice on the countdown in the shared reference.
 */
package com.melrelio.app.ui.player

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class CancelDecisionListener(
    val decisionRef: Ref.ObjectRef<AutoSelectCountdown?>
) : DialogInterface.OnCancelListener {
    /**
     * If the reference is still empty when the dialog is cancelled, this throws.
     */
    override fun onCancel(di: DialogInterface) {
        (decisionRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized"))
            .select(AutoSelectDecision.CANCEL)
    }
}

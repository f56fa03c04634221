/*
 * When the dialog is cancelled, completes the shared decision with CANCEL. It throws
 * UninitializedPropertyAccessException if no decision was stored yet.
 */
package com.melrelio.app.ui.player

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class DismissCancelListener(
    private val decisionRef: Ref.ObjectRef<CountdownTimer>,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        val decision = decisionRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")
        decision.complete(ChoiceOutcome.CANCEL)
    }
}

/*
 * Reads the countdown through a shared reference only when focus changes, so the reference may be
 * assigned after the listener is attached.
 */
package com.melrelio.app.ui.player

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Cancels the [AutoSelectCountdown] when the view gains focus, unless
 * [wasFocused] is set.
 */
internal class FocusDecisionListener(
    private val decisionRef: Ref.ObjectRef<AutoSelectCountdown?>,
    private val wasFocused: Boolean,
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        v: View,
        hasFocus: Boolean,
    ) {
        // wasFocused is fixed at construction; if it is true, no focus event ever cancels the
        // countdown.
        if (hasFocus && !wasFocused) {
            val decision =
                decisionRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")
            decision.cancel()
        }
    }
}

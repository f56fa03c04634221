/*
 * Reads the countdown from a shared reference at click time, so the reference can be set after
 * this listener is created.
 */
package com.melrelio.app.ui.player

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Selects [choice] on the pending [AutoSelectCountdown] when clicked.
 */
internal class AlternateChoiceClickListener(
    private val decisionRef: Ref.ObjectRef<AutoSelectCountdown?>,
    private val choice: ActorDetailViewModel,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // An unset reference throws instead of being silently ignored.
        val decision =
            decisionRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")
        decision.select(choice)
    }
}

package com.melrelio.app.ui.player

import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** Updates the resume button text from the countdown on each emitted value. */
internal class ResumeTextCollector(
    private val resumeButtonRef: Ref.ObjectRef<TextView>,
    private val decisionRef: Ref.ObjectRef<AutoSelectCountdown>,
    private val message: String,
) : FlowCollector<Int> {
    override suspend fun emit(seconds: Int) {
        // The label is rebuilt from the countdown's formatTitle on every emission, so each tick
        // replaces the whole text.
        resumeButtonRef.element.text = decisionRef.element.formatTitle(message)
    }
};

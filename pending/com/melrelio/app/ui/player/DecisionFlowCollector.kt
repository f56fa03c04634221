package com.melrelio.app.ui.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Collects the countdown flow and updates the resume button text until cancelled.
 */
internal suspend fun DecisionFlowCollector(
    decisionRef: Ref.ObjectRef<AutoSelectCountdown>,
    viewRef: Ref.ObjectRef<TextView>,
    message: String,
): Nothing = decisionRef.element.secondsLeftFlow.collect(ResumeTextCollector(viewRef, decisionRef, message))

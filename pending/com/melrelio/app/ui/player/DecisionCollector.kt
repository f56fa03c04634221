/*
 * Watches the countdown held in decisionRef; once remaining milliseconds drop below
 * BufferConfig.AUTO_DECISION_REMAINING_MILLIS, it cancels that timer and passes resultRef's error,
 * if set, to onDecisionExpired. A null decisionRef fails at once.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.Ref

internal suspend fun collectDecisions(decisionRef: Ref.ObjectRef<CountdownTimer?>, resultRef: Ref.ObjectRef<PlaybackError?>, url: String)
{
    val decision = decisionRef.element
        ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")
    decision.countdownFlow.collect { ms ->
        if (ms < BufferConfig.AUTO_DECISION_REMAINING_MILLIS)
        {
            decisionRef.element?.cancel()
            val result = resultRef.element
            if (result != null)
            {
                onDecisionExpired(result, url)
            }
        }
    }
}

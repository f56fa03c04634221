package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

// After a short delay, clears the pending job and reports true once.
class DelayedCallbackLambda(private val `$hapticFeedbackViewModel`: LibraryScanFileDao) {
    suspend operator fun invoke() {
        delay(500L)
        // The job is cleared first, and delivered keeps onResult(true) to a single call.
        `$hapticFeedbackViewModel`.pendingJob = null
        if (!`$hapticFeedbackViewModel`.delivered) {
            `$hapticFeedbackViewModel`.delivered = true
            `$hapticFeedbackViewModel`.onResult(true)
        }
    }
}

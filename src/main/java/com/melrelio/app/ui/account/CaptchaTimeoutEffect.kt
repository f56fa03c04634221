/*
 * The state is read once, then the routine waits 15000 ms and reads it again.
 */
package com.melrelio.app.ui.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Turns a captcha that stays in the idle state for 15 seconds into a "timeout" error.
 */
internal suspend fun CaptchaTimeoutEffect(pendingState: MutableState<AccountState>) {
    // Only an idle start arms the timer.
    if (pendingState.value !is IdleState) return

    delay(15000L)
    // Any state change during the wait cancels the timeout.
    if (pendingState.value is IdleState) {
        pendingState.value = CaptchaError("timeout")
    }
}

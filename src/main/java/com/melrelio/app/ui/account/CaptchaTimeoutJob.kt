package com.melrelio.app.ui.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Watchdog: if the captcha is still loading after 15 seconds, switches it
 * to an error state.
 */
suspend fun captchaTimeoutJob(state: MutableState<AccountState>) {
    if (state.value !is IdleState) return
    // Checked again after the delay, so a load that finished in time keeps its state.
    delay(15000L)
    if (state.value is IdleState) {
        state.value = CaptchaError("timeout")
    }
}

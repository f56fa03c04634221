/*
 * Sets CaptchaError("timeout") only if the state is IdleState both at the start and again after 15
 * seconds.
 */
package com.melrelio.app.ui.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun runLoadingTimeout(state: MutableState<AccountState>) {
    if (state.value !is IdleState) return

    delay(15_000)
    if (state.value is IdleState) {
        state.value = CaptchaError("timeout")
    }
}

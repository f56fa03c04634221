/*
 * Runs one device-authorization attempt from code request to a terminal phase and publishes each
 * step through a StateFlow. `pollLoop` reuses a stored code while it is unexpired and not
 * terminal; otherwise it requests a new one and sets the deadline and poll interval from it. It
 * then sleeps, calls `checkToken` and maps each result to a phase until authorization or a
 * terminal outcome. `state`, `deadline` and `pollIntervalMillis` carry over between calls, so
 * calls must not overlap.
 */
package com.melrelio.app.service.trakt

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Sequential state machine for one Trakt device-authorization attempt. */
internal class DeviceAuthPoller(
    private val createCode: suspend () -> TraktDeviceCode,
    private val checkToken: suspend (String) -> TokenPollResult,
    private val onAuthorized: (TraktToken) -> Unit,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) {
    val mutableState = MutableStateFlow(TraktDeviceState())
    val state = mutableState.asStateFlow()
    var deadline = 0L
    var pollIntervalMillis = 5_000L

    suspend fun pollLoop() { try {
        // Reuse the current code while it is still valid; otherwise request a new one.
        if (state.value.code == null || nowMillis() >= deadline || state.value.isTerminal) {
            // The state and timers are reset before the request, so observers see LOADING with no
            // code while it runs.
            mutableState.value = TraktDeviceState()
            deadline = 0L
            pollIntervalMillis = 5_000L
            val code = createCode()
            currentCoroutineContext().ensureActive()
            code.validate()
            // For example, expiresIn 600 sets the deadline 600000 ms from now.
            deadline = nowMillis() + code.expiresIn * 1_000L
            // An interval of 0 or less is raised to one second.
            pollIntervalMillis = code.interval.coerceAtLeast(1) * 1_000L
            mutableState.value = TraktDeviceState(code = code, phase = PollPhase.SCAN)
        }
        val code = state.value.code!!
        while (true) {
            if (nowMillis() >= deadline) { updatePhase(PollPhase.EXPIRED); return }
            // The delay is capped at the time left, so the loop wakes at the deadline rather than
            // past it. For example, with 5000 ms interval and 3000 ms left it waits 3000 ms, and
            // the next check marks EXPIRED.
            delay(pollIntervalMillis.coerceAtMost(deadline - nowMillis()))
            currentCoroutineContext().ensureActive()
            if (nowMillis() >= deadline) { updatePhase(PollPhase.EXPIRED); return }
            val result = checkToken(code.deviceCode)
            currentCoroutineContext().ensureActive()
            when (result) {
                TokenPollStatus.PENDING -> updatePhase(PollPhase.PENDING)
                TokenPollStatus.SLOW_DOWN -> {
                    // Each SLOW_DOWN adds five seconds, and the increase lasts for the rest of
                    // this attempt.
                    pollIntervalMillis += 5_000L
                    updatePhase(PollPhase.SLOW_DOWN)
                }
                TokenPollStatus.DENIED -> { updatePhase(PollPhase.DENIED); return }
                TokenPollStatus.EXPIRED -> { updatePhase(PollPhase.EXPIRED); return }
                TokenPollStatus.INVALID_CODE, TokenPollStatus.ALREADY_USED -> {
                    updatePhase(PollPhase.INVALID_CODE); return
                }
                is Authorized -> {
                    onAuthorized(result.token)
                    updatePhase(PollPhase.AUTHORIZED); return
                }
            }
        }
    } catch (cancellation: CancellationException) {
        // Cancellation is rethrown so it is never reported as FAILED.
        throw cancellation
    } catch (exception: Exception) {
        // If the coroutine was cancelled while the call failed, this throws instead of publishing
        // FAILED.
        currentCoroutineContext().ensureActive()
        updatePhase(PollPhase.FAILED)
    } }

    private fun updatePhase(phase: PollPhase) {
        mutableState.value = TraktDeviceState(code = state.value.code, phase = phase)
    }
}

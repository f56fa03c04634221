/*
 * Counts down from three and lets the first selection win: start launches one loop in the given
 * scope that lowers secondsLeft after each waitForNextSecond until it reaches zero or something is
 * selected, while select records the choice, cancels the loop and hands the choice to the handler.
 * formatTitle reads the same value to append the remaining seconds, and cancel sets it to null,
 * which also keeps start from launching again.
 */
package com.melrelio.app.ui.player

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class AutoSelectCountdown(
    private val waitForNextSecond: suspend () -> Unit = { delay(1000L) },
    private var onFinish: PlayerChoiceHandler?
) {
    internal val secondsLeft = MutableStateFlow<Int?>(3)
    private var started = false
    internal var selected: ActorDetailViewModel? = null
    private var countdownJob: Job? = null

    val secondsLeftFlow: StateFlow<Int?> = secondsLeft.asStateFlow()

    fun select(value: ActorDetailViewModel) {
        if (selected != null) {
            return
        }

        selected = value
        cancel()
        val handler = onFinish
        onFinish = null
        handler?.invoke(value)
    }

    fun formatTitle(baseTitle: String): String {
        val seconds = secondsLeft.value
        return if (seconds != null) "$baseTitle · ${seconds}s" else baseTitle
    }

    fun start(scope: LifecycleCoroutineScopeImpl) {
        val current = secondsLeft.value
        // Null seconds, an earlier start or an existing selection each skip the launch, so at most
        // one loop runs.
        if (!(current == null || started || selected != null)) {
            started = true
            countdownJob = scope.launch {
                var remaining = current
                while (remaining > 0 && selected == null) {
                    waitForNextSecond()
                    if (selected != null) {
                        return@launch
                    }
                    remaining -= 1
                    secondsLeft.value = remaining
                }
            }
        }
    }

    fun cancel() {
        countdownJob?.cancel()
        countdownJob = null
        secondsLeft.value = null
    }
}

/*
 * Counts down from three seconds and exposes the remaining value as a StateFlow and as a title
 * suffix. It picks RESUME when time runs out unless finish is called first. reset cancels the job
 * and clears the count, which also blocks any later start.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CountdownTimer(private var onFinish: DialogChoiceHandler?) {
    private val secondTicker: suspend () -> Unit = OneSecondDelay()::run
    private val countdown = MutableStateFlow<Int?>(3)

    val countdownFlow = countdown.asStateFlow()

    private var selected: CountdownResult? = null
    private var job: Job? = null
    private var finished = false

    fun finish(selected: CountdownResult) {
        if (this.selected != null) {
            return
        }
        this.selected = selected
        reset()
        // The callback is cleared before it is invoked, so only the first result is ever
        // delivered.
        val callback = onFinish
        onFinish = null
        callback?.invoke(selected)
    }

    fun titleWithCountdown(baseTitle: String): String =
        countdown.value?.let { "$baseTitle \u00b7 ${it}s" } ?: baseTitle

    fun start(scope: CoroutineScope) {
        val startSeconds = countdown.value ?: return
        if (finished || selected != null) {
            return
        }
        // This marks that start has already run, so a second call does nothing.
        finished = true
        job = scope.launch {
            // Starting from 3, the shown value goes 3, 2, 1 on one-second ticks, and the third
            // tick picks RESUME, so 0 is never shown.
            var remaining = startSeconds - 1

            // 1 秒ごとに残り秒数を表示し、0 になったら RESUME を選択する
            while (remaining >= 0) {
                try {
                    secondTicker()
                } catch (cancelled: CancellationException) {
                    return@launch
                }

                if (selected != null) {
                    return@launch
                }

                // A null count means reset ran, so the loop stops without choosing a result.
                if (countdown.value == null) {
                    return@launch
                }
                if (remaining == 0) {
                    finish(CountdownResult.RESUME)
                    return@launch
                }

                countdown.value = remaining
                remaining--
            }
        }
    }


    /** What the dialog calls when it gets focus: the countdown starts (once). */
    fun startCountdown(scope: CoroutineScope) = start(scope)

    /** Any key or touch in the dialog stops the countdown; the choice is then the user's. */
    fun cancelCountdown() = reset()

    fun complete(selected: CountdownResult) = finish(selected)

    fun reset() {
        job?.cancel()
        job = null
        countdown.value = null
    }
}

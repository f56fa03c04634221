/*
 * Acts as a one-argument function with two modes chosen by kind. Kind 0 treats the input as an
 * index, reads that element from the source list and passes the index and element to the target
 * callback. Any other kind handles key events: a DPAD-down press sets the target Boolean state to
 * false, then cancels and clears the job held in the source state.
 */
package com.melrelio.app.ui.actor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.Job

class ActorListItemOrKeyHandler(
    private val kind: Int,
    private val target: Any?,
    private val source: Any?,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // An index outside the source list throws from the list lookup.
                val index = (input as Number).toInt()
                (target as (Any?, Any?) -> Any?).invoke(index, (source as List<*>)[index])
            }
            else -> {
                val keyEvent = input as KeyEvent
                // DPAD down: clear the flag and cancel the pending job.
                if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionDown) {
                    (target as MutableState<Boolean>).value = false
                    val jobState = source as MutableState<Job?>
                    jobState.value?.cancel()
                    jobState.value = null
                }
                // This returns false for every key, including DPAD down, so the event is never
                // reported as consumed.
                false
            }
        }
    }
}

/*
 * Adapts a single-argument callback to one of three actions. It can copy a focus flag into a
 * boolean state, store a selected resume item in a state, or pass a scroll delta to a lazy grid.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.home.ResumeItem

// kind selects the callback: 0 = focus tracking, 1 = resume item selection, else grid scroll
class StateCallbackFunction(
    private val kind: Int,
    private val target: Any
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                // Each branch casts both value and target, so a kind that does not match the
                // arguments throws a ClassCastException.
                val result = (value as FocusState).isFocused
                (target as MutableState<Boolean>).value = result
                return Unit
            }

            1 -> {
                val result = value as ResumeItem
                (target as MutableState<ResumeItem?>).value = result
                return Unit
            }

            else -> {
                val result = value as Float
                // Unlike the other branches, this one returns the amount of the delta the grid
                // actually consumed rather than Unit.
                return (target as LazyGridState).dispatchRawDelta(result)
            }
        }
    }

}

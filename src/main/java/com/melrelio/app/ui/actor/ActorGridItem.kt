/*
 * Renders one actor grid cell as the full section when selected and as just the header otherwise,
 * both reading the current detail state; enabled reaches only the section.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.epg.ActorHeader
import app.epg.ActorSection

internal class ActorGridItem(
    private val selected: Boolean,
    private val enabled: Boolean,
    private val expandedState: State<ActorDetailUiState>,
    private val visibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        if (selected) {
            // remember keeps the same ControlAction across recompositions, so the child receives a
            // stable callback object instead of a new one each time.
            ActorSection(expandedState.value, enabled, remember { ControlAction(0, visibleState) })
        } else {
            ActorHeader(expandedState.value, remember { ControlAction(0, visibleState) })
        }
    }
}

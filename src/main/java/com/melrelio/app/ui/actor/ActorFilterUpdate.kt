package com.melrelio.app.ui.actor

import kotlinx.coroutines.flow.update

/** Switches the selected filter and rebuilds the UI state only when it actually changes. */
internal class ActorFilterUpdate(
    private val viewModel: ActorViewModel,
    private val filter: WorkFilter,
) : () -> Unit {
    override fun invoke() {
        // The early return skips rebuildState when the filter is already selected.
        viewModel.uiState.value.let { current ->
            if (current.selectedFilter == filter) return
            // update applies rebuildState to the latest state and may rerun it if the state
            // changes concurrently.
            viewModel._uiState.update { viewModel.rebuildState(it.copy(selectedFilter = filter)) }
        }
    }
}

/*
 * Suspends while collecting this host's state flow into an EngineStateForwarder for the given view
 * model.
 */
package com.melrelio.app.ui.player

suspend fun PlayerEngineHost.EngineStateLauncher(viewModel: PlayerViewModel) {
    state.collect(EngineStateForwarder(viewModel))
}

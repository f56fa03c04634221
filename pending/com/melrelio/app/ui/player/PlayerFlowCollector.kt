/*
 * Suspends while passing each session update to a ResolutionStateCollector for owner.
 */
package com.melrelio.app.ui.player

suspend fun collectPlayerFlow(viewModel: PlayerSession, owner: PlayerViewModel) {
    viewModel.updates.collect(ResolutionStateCollector(owner))
}

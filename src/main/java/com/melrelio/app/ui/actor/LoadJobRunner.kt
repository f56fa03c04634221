/*
 * Runs refreshMatches, then clears loadJob even when it throws or is cancelled.
 */
package com.melrelio.app.ui.actor

internal class LoadJobRunner(
    private val viewModel: ActorViewModel
) {
    suspend fun run() {
        try {
            viewModel.refreshMatches()
        } finally {
            viewModel.loadJob = null
        }
    }
}

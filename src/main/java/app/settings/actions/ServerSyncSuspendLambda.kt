/*
 * Syncs one server by passing it to mediaSourceService.refreshSource.
 */
package app.settings.actions

import app.model.PlayerSource

suspend fun PlayerSourcesViewModel.runServerSync(server: PlayerSource) {
    mediaSourceService.refreshSource(server)
}

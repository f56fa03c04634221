/*
 * Syncs one server by passing it to mediaSourceService.syncServer.
 */
package app.settings.actions

import app.model.PlayerSource

suspend fun MediaSourceSettingsViewModel.runServerSync(server: PlayerSource) {
    mediaSourceService.syncServer(server)
}

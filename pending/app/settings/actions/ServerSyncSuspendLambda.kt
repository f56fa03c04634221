/*
 * Syncs one server by passing it to mediaSourceService.syncServer.
 */
package app.settings.actions

import app.data.entity.MediaItem

suspend fun MediaSourceSettingsViewModel.runServerSync(server: MediaItem) {
    mediaSourceService.syncServer(server)
}

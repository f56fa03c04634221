/*
 * Resolves a download request's server id to a server service by reading the channel store of the
 * app's database.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.data.database.MediaLibraryDatabase
import app.callbacks.AppUtils
import remote.DownloadRequest
import app.emby.EmbyClient

class ServerLookupCoroutine(val request: DownloadRequest) : suspend () -> EmbyClient? {
    override suspend fun invoke(): EmbyClient? {
        val serverItem = MediaLibraryDatabase.getInstance(AppUtils.appContext()).channelStore().findById(request.serverId)
            ?.takeIf { it.type == "emby" || it.type == "jellyfin" || it.type == "feiniu" }
        return serverItem?.let { currentItem ->
            EmbyClient(item = currentItem)
        }
    }
}

/*
 * Reads the player source record for a downloaded item's source id and, when its type is one of
 * three accepted server strings, wraps it in an EmbyClient. A missing record or any other type
 * yields null.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.data.database.MediaLibraryDatabase
import app.actions.AppContexts
import app.download.DownloadedServerLink
import app.emby.EmbyClient

internal class MediaServerLookup(
    private val itemRequest: DownloadedServerLink
) {

    public suspend fun lookup(): EmbyClient? {
        val source = MediaLibraryDatabase.getInstance(AppContexts.getAppContext())
            .playerSourceDao()
            .getById(itemRequest.playerSourceId)
        val serverSource = source?.takeIf { source ->
            source.type == "emby" || source.type == "jellyfin" || source.type == "feiniu"
        }
        return serverSource?.let { source -> EmbyClient(source) }
    }
}

/*
 * Looks up the downloaded item's player source by id in the local database. It builds an
 * EmbyClient only for emby, jellyfin or feiniu sources. A missing row or any other type yields
 * null.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.download.DownloadedServerLink
import app.emby.EmbyClient

class ServerLookup(private val link: DownloadedServerLink) {

  suspend fun lookup(): EmbyClient? {
    val source = MediaLibraryDatabase.DATABASE_CALLBACK
      .getDatabase(AppGlobal.instance)
      .playerSourceDao()
      .getById(link.playerSourceId)
      ?.takeIf { it.type == "emby" || it.type == "jellyfin" || it.type == "feiniu" }
    return source?.let { EmbyClient(it) }
  }
}

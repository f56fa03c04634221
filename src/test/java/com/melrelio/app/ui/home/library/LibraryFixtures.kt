package com.melrelio.app.ui.home.library

import androidx.test.core.app.ApplicationProvider
import app.aliyun.LibrarySectionDraftFolder
import app.model.LibrarySectionEntity
import app.model.PlayerSource
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.service.webdav.WebdavClient
import com.melrelio.app.service.webdav.WebdavConnectConfig
import kotlinx.coroutines.runBlocking

// What the library tests start from, saved through the app's own services as its screens save them: the WebDAV share
// of the stand-in nginx (stubs/servers/files/start.sh, base path /dav) and library sections on its folders.
object LibraryFixtures {
    fun webdavSource(): PlayerSource = runBlocking {
        WebdavClient(WebdavConnectConfig("http", "127.0.0.1", "18481", "tester", "webdav-pw", "/dav")).saveToCoreData(null, "Local DAV")
    }

    fun section(name: String, mediaType: String, source: PlayerSource, path: String): LibrarySectionEntity = runBlocking {
        val folder = LibrarySectionDraftFolder(source.id, source.name.orEmpty(), source.type, path, path.substringAfterLast('/'), path)
        LibraryScrapeService.getInstance(ApplicationProvider.getApplicationContext()).createLibrarySection(name, mediaType, listOf(folder))
    }
}

package com.melrelio.app.ui.home.library

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.aliyun.LibrarySectionDraftFolder
import app.library.scan.LibraryScanRepository
import app.model.LibrarySectionEntity
import app.model.PlayerSource
import app.model.ScrapedMediaEntity
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.service.smb.SmbClient
import com.melrelio.app.service.smb.SmbConnectConfig
import com.melrelio.app.ui.home.cloud.CloudTestKit
import com.melrelio.app.service.webdav.WebdavClient
import com.melrelio.app.service.webdav.WebdavConnectConfig
import kotlinx.coroutines.runBlocking
import java.util.Date
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

// What the library tests start from, saved through the app's own services as its screens save them: the WebDAV share
// of the stand-in nginx (stubs/servers/files/start.sh, base path /dav), samba's share "films" of the same files, and
// library sections on their folders.
object LibraryFixtures {
    /** WorkManager runs work as on a device: in the main process (Robolectric names none), on a validated network. */
    fun letWorkRun() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ShadowApplication.setProcessName(context.packageName)
        context.applicationInfo.processName = context.packageName
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    fun webdavSource(): PlayerSource = runBlocking {
        WebdavClient(WebdavConnectConfig("http", "127.0.0.1", "18481", "tester", "webdav-pw", "/dav")).saveToCoreData(null, "Local DAV")
    }

    /** The SMB server as its sign-in form saves it; its folders are "films/<path in the share>". */
    fun smbSource(): PlayerSource = CloudTestKit.save(
        SmbClient.create(SmbConnectConfig("127.0.0.1", CloudTestKit.SMB_USER, CloudTestKit.SMB_PASSWORD, null, CloudTestKit.SMB_PORT))
            .saveToDatabase("Local SMB")
    )

    fun section(name: String, mediaType: String, source: PlayerSource, path: String): LibrarySectionEntity = runBlocking {
        val folder = LibrarySectionDraftFolder(source.id, source.name.orEmpty(), source.type, path, path.substringAfterLast('/'), path)
        LibraryScrapeService.getInstance(ApplicationProvider.getApplicationContext()).createLibrarySection(name, mediaType, listOf(folder))
    }

    /** A movie of the section stored as a finished scan stores it. */
    fun scrapedMovie(section: LibrarySectionEntity, source: PlayerSource, title: String, tmdbId: String, filePath: String) = runBlocking {
        val now = Date()
        LibraryScanRepository.getInstance(ApplicationProvider.getApplicationContext()).cacheLookup.insertLibrary(
            listOf(
                ScrapedMediaEntity(
                    "${section.id}:movie:$tmdbId", section.id, source.id, source.type, filePath.substringBeforeLast('/'), tmdbId,
                    "movie", title, title, null, "/$tmdbId.jpg", null, "2019-11-08", 2019, 7.1, "[]", "[]",
                    filePath, filePath, filePath.substringAfterLast('/'), createdAt = now, updatedAt = now
                )
            ),
            emptyList()
        )
    }
}

package app.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.melrelio.app.service.PlaybackRequest
import com.ketch.DownloadModel
import com.ketch.Status
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

// The downloads screen and the detail pages enqueue through MediaDownloadManager.getInstance and
// read the records it keeps; Ketch progress reaches those records through syncDownloadStates.
// The active network is cellular-only, so nothing is scheduled and no request leaves the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaDownloadManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun enqueueOnCellularWaitsForWifiAndSyncRecordsErrorThenCompletion() = runBlocking {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)

        val manager = MediaDownloadManager.getInstance(context)
        assertFalse(manager.isNetworkAllowed())
        val spec = DownloadRequestSpec(
            fileId = "ep-1", name = "Episode 1", posterUrl = null,
            playbackRequest = PlaybackRequest(url = "https://media.invalid/ep1.mkv"),
            saveFileName = "ep1.mkv", sourceType = "webdav", sourceMediaId = "show", sourceMediaName = "Show",
        )
        assertEquals(DownloadEnqueueResult(1, 0, false), manager.enqueueDownload(spec))
        var record = manager.observeDownloads().first().single { it.fileId == "ep-1" }
        assertEquals("paused", record.status)
        assertEquals("Waiting for Wi-Fi", record.errorMessage)

        // A reported success with no file on disk is stored as an error, with the estimated bytes
        val file = manager.getRecordFile(record)
        fun model(status: Status) = DownloadModel(
            url = spec.playbackRequest.url, path = file.parent!!, fileName = file.name, tag = "ep-1", id = 7,
            headers = HashMap(), timeQueued = 0L, status = status, total = 10L, progress = 100,
            speedInBytePerMs = 0f, lastModified = 0L, eTag = "", metaData = "Show", failureReason = "",
        )
        manager.syncDownloadStates(listOf(model(Status.SUCCESS)))
        record = manager.observeDownloads().first().single { it.fileId == "ep-1" }
        assertEquals("error", record.status)
        assertEquals("Downloaded file is invalid", record.errorMessage)
        assertEquals(10L, record.currentBytes)

        // With the whole file on disk the same report completes it, and enqueueing again skips it
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(10))
        manager.syncDownloadStates(listOf(model(Status.SUCCESS)))
        record = manager.observeDownloads().first().single { it.fileId == "ep-1" }
        assertEquals("completed", record.status)
        assertTrue(manager.isFileComplete(record))
        assertEquals(DownloadEnqueueResult(0, 1, true), manager.enqueueDownload(spec))
    }
}

/*
 * Serves a temporary folder through a local cloud drive server and issues a token for it. A drive
 * source is inserted into the app database only after the search tab is open, so the tab must pick
 * up a source added while it is shown. A search for the keyword must then list the matching file
 * alone and hit the drive's search endpoint.
 */
package com.melrelio.app.ui.home.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.backdrop.TabItem
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.drives.CloudDrives
import testing.AppHarness
import testing.HomeTests
import testing.applySettings
import java.io.File
import java.nio.file.Files

// The search tab's files scope against a signed-in drive (a class of its own: the sources are static)
@RunWith(RobolectricTestRunner::class)
class SearchCloudScopeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Nullable because the server is created inside the test; close skips it if the test failed
     * before that point.
     */
    private var drives: CloudDrives? = null

    @After
    fun close() {
        drives?.close()
    }

    @Test
    fun theFilesScopeSearchesADriveSignedInWhileTheTabIsOpen() {
        val files = Files.createTempDirectory("drive")
        File(files.toFile(), "Films").mkdirs()
        // Two files sit in one folder and only "Probe Movie.mkv" contains the keyword, so
        // "Other.mkv" appearing would mean the results were not filtered.
        File(files.toFile(), "Films/Probe Movie.mkv").writeBytes(ByteArray(2048))
        File(files.toFile(), "Films/Other.mkv").writeBytes(ByteArray(1024))
        val server = CloudDrives(files).also { drives = it }
        server.start(0)
        applySettings(server.settings())
        // The token is issued for the "115" type, the same type as the source inserted below.
        val token = server.tokens.issue("115")
        // created_at is in epoch seconds (milliseconds divided by 1000) and is stored next to
        // expires_in.
        val auth = Gson().toJson(mapOf("access_token" to token.access, "refresh_token" to token.refresh,
            "expires_in" to token.expiresIn, "created_at" to System.currentTimeMillis() / 1000))
        // the tab is open before the drive is signed in: its scopes follow the sources as they change
        val activity = AppHarness.startMain().get()
        AppHarness.clickId(activity, TabItem.SEARCH.id)
        runBlocking {
            // The source is written straight to the database rather than through the UI.
            // runBlocking holds the test until the insert is done, before it waits for the
            // source's name in the tab.
            MediaLibraryDatabase.getInstance(context).playerSourceDao()
                .insert(PlayerSource(id = "src-115", name = "Probe115", type = "115", authToken = auth))
        }
        HomeTests.await("Probe115")
        activity.findViewById<android.widget.EditText>(R.id.searchEditText).setText("Probe")
        AppHarness.clickId(activity, R.id.searchBtn)
        HomeTests.await("Probe Movie.mkv")
        assertEquals(false, AppHarness.hasText("Other.mkv"))
        // Confirms that the query went to the drive's search endpoint.
        assertEquals(true, server.http.log.any { it.contains("/115/open/ufile/search") })
    }
}

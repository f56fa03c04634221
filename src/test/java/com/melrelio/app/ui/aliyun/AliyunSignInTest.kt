package com.melrelio.app.ui.aliyun

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.browse.model.CloudFile
import app.browse.model.CloudSourceResolver
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.data.model.BaseCloudFile
import com.melrelio.app.service.aliyun.AliyunAccessToken
import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.home.cloud.CloudTestKit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend
import standin.drives.CloudDrives
import testing.AppHarness
import testing.applySettings
import java.nio.file.Path

// Aliyun Drive: the add screen's Aliyun row opens the browser sign-in with a PKCE
// S256 challenge; the callback's code goes with its verifier through the app's cloud function to the
// drive; the Cloud tab lists the drive and hands the player a URL the drive answers. A screen created anew while
// the browser is open takes the callback and still sends the verifier behind the challenge.
// A token that ran out and was refreshed is saved with its source, so a restart reads the new pair.
@RunWith(RobolectricTestRunner::class)
class AliyunSignInTest {
    private val drives = CloudDrives(CloudTestKit.files).apply { start(0) }
    private val backend = Backend(Path.of("stubs/servers/data"), null).apply {
        start(0)
        relayTo(drives.baseUrl() + "/aliyun", drives.baseUrl() + "/baidu")
    }

    @After
    fun close() {
        // the database outlives a case: the refresh case's source goes, so the sign-in case starts with none
        runBlocking { MediaLibraryDatabase.getInstance(ApplicationProvider.getApplicationContext()).playerSourceDao().deleteById("ali") }
        backend.close()
        drives.close()
    }

    @Test
    fun browserSignInWithItsVerifierSavesTheSourceAndItsFilesPlay() {
        applySettings(drives.settings() + backend.settings())
        val main = AppHarness.startMain()
        AppHarness.click("Cloud storage")
        val add = AppHarness.follow<CloudStorageAddActivity>(main.get()).get()
        AppHarness.click("Aliyun")
        val login = AppHarness.follow<GarroFenLoginActivity>(add)
        val browser = shadowOf(login.get()).nextStartedActivity
        assertEquals("S256", browser.data!!.getQueryParameter("code_challenge_method"))
        // the screen destroyed while the browser is open: a new one, with its saved state, takes the callback
        val saved = Bundle()
        login.saveInstanceState(saved).pause().stop().destroy()
        val again = Robolectric.buildActivity(GarroFenLoginActivity::class.java, login.get().intent).create(saved).start().resume()
        again.newIntent(Intent(Intent.ACTION_VIEW, CloudTestKit.allow(browser.dataString!!)))
        AppHarness.awaitUntil("the sign-in") { again.get().isFinishing }
        assertEquals(listOf("POST /aliyun/oauth/access_token", "GET /aliyun/oauth/users/info", "POST /aliyun/adrive/v1.0/user/getDriveInfo"),
            drives.http.log.filter { !it.contains("authorize") })

        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.awaitUntil("the listing") { "Home Videos" in CloudTestKit.listed(tab) }
        CloudTestKit.open(tab, "Home Videos", "beach day.mp4")
        AppHarness.click("beach day.mp4")
        CloudTestKit.playing(main.get())
        assertTrue(CloudTestKit.reads(drives.http.log, "/aliyun/dl/").isNotEmpty())
    }

    @Test
    fun aRefreshedTokenIsSavedWithItsSource() {
        applySettings(drives.settings() + backend.settings())
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dao = MediaLibraryDatabase.getInstance(context).playerSourceDao()
        drives.tokens.issue("aliyun")
        // the folder screen on the drive's top, as started without a folder and as the Cloud tab's root
        for (top in listOf<(PlayerSource) -> CloudFile?>({ BaseCloudFile.createTopFile(it, context) }, { CloudSourceResolver.createDropdownMenuContent(it, context) })) {
            // the saved source as a restart finds it, its token run out
            val source = drives.tokens.issued.last().let { CloudTestKit.save(PlayerSource(id = "ali", name = "Ali", type = "aliyun",
                authToken = Gson().toJson(AliyunAccessToken(it.access, it.refresh, 7200, "Bearer", 1)))) }
            val screen = AppHarness.start(CloudStorageFileActivity::class.java, Intent(context, CloudStorageFileActivity::class.java)
                .putExtra(CloudStorageFileActivity.EXTRA_PLAYER_SOURCE, source).putExtra(CloudStorageFileActivity.EXTRA_CURRENT_FILE, top(source)))
            val fragment = screen.get().supportFragmentManager.findFragmentById(R.id.file_fragment_container) as CloudStorageFileFragment
            AppHarness.awaitUntil("the drive's top") { "Home Videos" in fragment.fileAdapter.items.map { it.name } }
            screen.pause().stop().destroy()
            val saved = Gson().fromJson(runBlocking { dao.getById("ali") }!!.authToken, AliyunAccessToken::class.java)
            assertEquals(drives.tokens.issued.last().refresh, saved.refreshToken)
        }
    }
}

/*
 * Opens the Emby server form from the Home landing sheet and first checks that the scheme fills in
 * the port. An https host selects the https button and 443, and switching to http gives 8096. The
 * test then points the form at the test server, connects, and checks two things: the server saw
 * the sign-in POST, and the database holds one emby source named after the server with an http
 * scheme in its config.
 */
package com.melrelio.app.ui.mediaserver.emby

import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.MediaServers

// Adding an Emby server from the Home tab's landing sheet: the scheme sets the port, Connect signs in and saves it
@RunWith(RobolectricTestRunner::class)
class SolleTorActivityTest {
    /**
     * The server starts when the test object is built, so each test gets its own, and the After
     * method closes it.
     */
    private val server = MediaServers.start()

    @After
    fun stop() = server.close()

    @Test
    fun embyFromTheHomeLandingSheetSignsInAndIsSaved() {
        val main = AppHarness.startMain()
        AppHarness.click("Emby")
        val form = AppHarness.follow<SolleTorActivity>(main.get()).get()
        form.binding.hostInput.setText("https://media.example")
        assertEquals(R.id.rb_https, form.binding.schemeGroup.checkedRadioButtonId)
        assertEquals("443", form.binding.portInput.text.toString())
        AppHarness.clickId(form, R.id.rb_http)
        assertEquals("8096", form.binding.portInput.text.toString())

        form.binding.hostInput.setText("127.0.0.1")
        form.binding.portInput.setText(server.http.port().toString())
        form.binding.usernameInput.setText("alice")
        form.binding.passwordInput.setText("wonderland")
        AppHarness.clickId(form, R.id.connectButton)
        AppHarness.awaitUntil("the form to close") { form.isFinishing }

        assertTrue(server.http.log.toString(), server.http.log.contains("POST /emby/Users/AuthenticateByName"))
        // observeBySourceId returns a flow, and first takes its current list of saved sources.
        val saved = runBlocking { MediaLibraryDatabase.getInstance(AppGlobal.instance).playerSourceDao().observeBySourceId("emby").first() }
        assertEquals(listOf("Melrelio Test Server"), saved.map { it.name })
        assertTrue(saved.single().connectConfig!!.contains("\"Scheme\":\"http\""))
    }
}

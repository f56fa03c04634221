/*
 * Tests the Trakt sign-in against a local Trakt server that the class starts once and points the
 * app at through system properties. approve requests the authorize URL as a browser would and
 * returns the redirect target, the app's callback link. The first test runs the whole flow through
 * the UI: the browser intent, the link resolved to an activity, and the delivered intent
 * completing sign-in. The second calls handleCallback directly, checking that a changed state, an
 * error parameter or a different host each fail.
 */
package com.melrelio.app.ui.home.settings

import android.content.Intent
import android.net.Uri
import app.backdrop.TabItem
import com.melrelio.app.service.trakt.TraktCredentialStore
import com.melrelio.app.service.trakt.TraktSyncService
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Trakt
import testing.AppHarness
import java.net.HttpURLConnection
import java.net.URL

// Settings tab -> Sync and backup -> Trakt account: the browser's sign-in comes back through the
// app's callback link and completes; then the callback rules it rests on
@RunWith(RobolectricTestRunner::class)
class TraktSignInTest {

    companion object {
        private val trakt = Trakt("tester", "Test Viewer")

        @BeforeClass
        @JvmStatic
        fun startTrakt() {
            // start(0) binds a free port. The properties are set before any test starts the app,
            // so every Trakt URL resolves to this server's base URL with a trailing slash.
            trakt.start(0)
            for (name in listOf("site_url", "api_url", "auth_url")) System.setProperty("melrelio.trakt.$name", trakt.baseUrl() + "/")
        }

        @AfterClass
        @JvmStatic
        fun stopTrakt() = trakt.close()
    }

    /** What the browser does with the authorize page: the stand-in approves and redirects to the app's link. */
    private fun approve(authorizeUrl: String): String {
        val page = URL(authorizeUrl).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302's Location header, the callback link, can be read
        // instead of fetched.
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        return page.getHeaderField("Location")
    }

    @Test
    fun signInCompletesFromTheCallbackLink() {
        val main = AppHarness.startMain().get()
        TraktSyncService.disconnect(main)
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("Sync and backup")
        val controller = AppHarness.follow<SyncSettingsActivity>(main)
        val sync = controller.get()
        AppHarness.click("Trakt account")
        val browser = shadowOf(sync).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse(approve(browser.dataString!!))).addCategory(Intent.CATEGORY_BROWSABLE)
        // single() throws unless exactly one activity takes the BROWSABLE link, and that activity
        // must be SyncSettingsActivity.
        val handler = sync.packageManager.queryIntentActivities(link, 0).single().activityInfo.name
        assertEquals(SyncSettingsActivity::class.java.name, handler)
        // The link is delivered to the running activity as a new intent, as when the browser
        // returns to it.
        controller.newIntent(link)
        AppHarness.awaitUntil("the sign-in") { TraktSyncService.isSyncEnabled(sync) }
        AppHarness.awaitText("tester")
        // The server's request log shows the code was exchanged for a token and the user's
        // settings were then fetched.
        assertTrue(trakt.log.any { it.startsWith("POST /oauth/token") })
        assertTrue(trakt.log.any { it.startsWith("GET /users/settings") })
    }

    @Test
    fun aCallbackIsTakenOnlyWithTheSavedStateAndWithoutAnError() = runBlocking {
        val main = AppHarness.startMain().get()
        TraktSyncService.disconnect(main)
        val authorize = TraktSyncService.authorizationUri(main).toString()
        val callback = Uri.parse(approve(authorize))
        val state = callback.getQueryParameter("state")!!

        // Keeps the genuine code but swaps the state, so only the state comparison can reject it.
        val forged = callback.buildUpon().clearQuery().appendQueryParameter("code", callback.getQueryParameter("code")).appendQueryParameter("state", "other").build()
        assertTrue(TraktSyncService.handleCallback(main, forged).isFailure)
        // the saved state is spent by the failed attempt, so the real link no longer signs in either
        assertTrue(TraktSyncService.handleCallback(main, callback).isFailure)

        // The state is saved again before each attempt below. That way the error parameter or the
        // different host is what makes each one fail.
        TraktCredentialStore.saveOAuthState(main, state)
        val denied = Uri.parse(callback.toString() + "&error=access_denied")
        assertTrue(TraktSyncService.handleCallback(main, denied).isFailure)
        // The same path and query on a different host must not be accepted.
        val foreign = Uri.parse(callback.toString().replace("melrelio://melrelio.app/", "melrelio://elsewhere.example/"))
        TraktCredentialStore.saveOAuthState(main, state)
        assertTrue(TraktSyncService.handleCallback(main, foreign).isFailure)
        // After every rejected callback, no token has been stored.
        assertFalse(TraktSyncService.isAuthenticated(main))
    }
}

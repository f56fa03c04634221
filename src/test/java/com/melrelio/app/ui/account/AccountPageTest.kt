/*
 * Signs in by calling CatalogAccountService directly, then walks Settings, General and Account
 * with AppHarness to verify a phone number and clear the local session. The order matters:
 * settings come first, then sign-in, then the main screen, so the app starts with a stored
 * credential pointing at this backend. The test's later checks read three shared sources: the
 * backend's request log, the codes it recorded per address or number, and the
 * "melrelio_catalog_account" preferences.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.CatalogAccountService
import app.catalog.auth.TurnstileChallenge
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.backend.Backend
import testing.AppHarness
import testing.applySettings
import java.net.URL
import java.nio.file.Path

// The account page of a signed-in user: the phone number is verified through the captcha and a texted
// code, and "Clear local account data" signs the device out without telling the server.
@RunWith(RobolectricTestRunner::class)
class AccountPageTest {
    /**
     * Port 0 lets the system pick a free port. JUnit builds a new instance for each test, so each
     * test gets its own started backend.
     */
    private val backend = Backend(Path.of("stubs/servers/data"), null).apply { start(0) }

    /**
     * Closes this instance's backend after each test.
     */
    @After
    fun stop() = backend.close()

    @Test
    fun verifiesThePhoneBehindTheCaptchaAndClearsOnlyTheLocalSession() {
        // Runs before anything below reads the app's settings, so the service and screens use this
        // backend's addresses.
        applySettings(backend.settings())
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking {
            // Signed in beforehand through the app's own service, with a captcha token as the page hands it out.
            val service = CatalogAccountService.getInstance(context)
            // Fetches the captcha page over plain HTTP from the base URL that the backend's own
            // settings give.
            val page = URL(backend.settings()["melrelio_catalog_account/captcha_base_url"] + "native/turnstile").readText()
            // The `!!` fails the test at once if the page carries no "token" field.
            val token = Regex("\"token\":\"([^\"]+)\"").find(page)!!.groupValues[1]
            val challenge = service.requestEmailCode("mara@example.org", TurnstileChallenge(token))
            // Pairs the challenge id with the code the backend last recorded for that address. If
            // no code was sent, lastCode gives null and `!!` fails.
            service.loginWithEmailCode("mara@example.org", challenge.challengeId, backend.lastCode("mara@example.org")!!)
        }
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("General")
        val general = AppHarness.follow<GeneralSettingsActivity>(main.get())
        // The "Account" row (AccountNavigationAction) opens the account page for a signed-in user.
        AppHarness.click("Account")
        AppHarness.follow<MelreLioAccountActivity>(general.get())
        AppHarness.awaitText("ma***@example.org")

        AppHarness.click("Phone number")
        // Tapping the row brings up the captcha WebView, which solve answers before the phone form
        // appears.
        CaptchaPage.solve()
        AppHarness.type("Phone number", "138 0000 1234")
        AppHarness.click("Send code")
        AppHarness.awaitText("Code sent to 138 0000 1234")
        // The backend records the code under the digits only, so the spaced number typed above
        // must reach it without its spaces.
        AppHarness.type("Verification code", backend.lastCode("13800001234")!!)
        // Polls the latest toast, since verification ends asynchronously after the code is typed.
        AppHarness.awaitUntil("the verified number") { ShadowToast.getTextOfLatestToast() == "Phone number verified" }
        assertTrue(AppHarness.hasText("138 0000 1234"))

        AppHarness.click("Clear local account data")
        // Confirms the dialog that "Clear local account data" opens.
        AppHarness.click("Clear")
        AppHarness.awaitUntil("the local session to go") { ShadowToast.getTextOfLatestToast() == "Local data cleared" }
        // A null credential proves the stored session was removed from preferences.
        assertNull(context.getSharedPreferences("melrelio_catalog_account", 0).getString("credential_json", null))
        assertFalse(backend.http.log.any { it.startsWith("POST /account/auth/logout") })
        // Exactly one code request: a second send, for example a repeated tap, would fail here.
        assertEquals(1, backend.http.log.count { it.startsWith("POST /account/me/phone/code") })
        AppHarness.awaitText("Log in")
    }
}

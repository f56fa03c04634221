/*
 * Signs a new user in through the UI: Settings, General, Account, the login screen, the terms
 * toggle, the captcha, the e-mail code. It then checks what the login left behind. That is the
 * activity's result, the single login the backend recorded, and the credential saved in
 * preferences.
 */
package com.melrelio.app.ui.account

import android.app.Activity
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend
import testing.AppHarness
import testing.applySettings
import java.nio.file.Path

// A new user signs in with an e-mail code after the captcha, from the Settings tab, against the backends' stand-in.
@RunWith(RobolectricTestRunner::class)
class CatalogLoginTest {
    private val backend = Backend(Path.of("stubs/servers/data"), null).apply { start(0) }

    @After
    fun stop() = backend.close()

    @Test
    fun signsInWithTheCodeMailedAfterTheCaptcha() {
        applySettings(backend.settings())
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("General")
        val general = AppHarness.follow<GeneralSettingsActivity>(main.get())
        // The "Account" row (AccountNavigationAction) opens the login screen for a signed-out user.
        AppHarness.click("Account")
        val login = AppHarness.follow<CatalogLoginActivity>(general.get())
        AppHarness.awaitText("Enter your email to log in")

        AppHarness.type("Email address", "new.user@example.org")
        // The terms box is the unlabelled toggle just before the "I have read and agree" text.
        val nodes = AppHarness.composeNodes()
        val agree = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("I have read") } == true }
        // Takes the last clickable node before that text and runs its click action directly,
        // instead of tapping by label.
        nodes.subList(0, agree).last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        CaptchaPage.solve()
        AppHarness.click("Send code")
        AppHarness.awaitText("Enter the code we sent to new.user@example.org")

        AppHarness.type(null, backend.lastCode("new.user@example.org"))
        // Finishing marks the end of the sign-in; the result code is read only after it.
        AppHarness.awaitUntil("the sign-in to finish") { login.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).resultCode)
        // single() fails unless the backend recorded exactly one login, and that login must carry
        // clientType "android".
        assertEquals("android", backend.logins().single()["clientType"].asString)
        // The credential is stored as JSON under "credential_json"; containing the address shows
        // it belongs to the new user.
        val stored = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("melrelio_catalog_account", 0).getString("credential_json", null)
        assertTrue(stored!!.contains("new.user@example.org"))
    }
}

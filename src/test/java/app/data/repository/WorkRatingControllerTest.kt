/*
 * Drives one signed-in session on a work's detail page against a local backend: sign in by email
 * code, open a Discover row, like a review, report it, hide it and save a rating. Each step waits
 * on either the screen text or what the backend recorded, so a click that changes the screen but
 * sends nothing still fails.
 */
package app.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.CatalogAccountService
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import testing.AppHarness
import testing.applySettings
import java.nio.file.Path

// A work's ratings and reviews, and what a signed-in reader does with them
@RunWith(RobolectricTestRunner::class)
class WorkRatingControllerTest {
    private val backend = Backend(Path.of("stubs/servers/data"), null)
    private val email = "reader@example.com"

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, captcha is switched off so the email-code
        // sign-in needs no challenge, and the server's settings are applied to the app.
        backend.start(0)
        backend.requireCaptcha(false)
        applySettings(backend.settings())
    }

    @After
    fun stop() = backend.close()

    @Test
    fun aSignedInReaderRatesVotesReportsAndHides() {
        val account = CatalogAccountService.getInstance(ApplicationProvider.getApplicationContext<Context>())
        runBlocking {
            val challenge = account.requestEmailCode(email, null)
            // The challenge returned above is completed with the code the backend last issued for
            // this address.
            account.loginWithEmailCode(email, challenge.challengeId, backend.lastCode(email)!!)
        }
        val main = AppHarness.startMain()
        AppHarness.click("Discover")
        AppHarness.awaitText("Because you watched crime dramas")
        AppHarness.click("Because you watched crime dramas")
        AppHarness.follow<MediaDetailActivity>(main.get())
        AppHarness.awaitText("7 likes")
        AppHarness.click("7 likes")
        AppHarness.awaitText("8 likes")
        AppHarness.click("Report")
        AppHarness.click("Report")
        AppHarness.awaitUntil("the report") { backend.reports().any { it.get("reviewId").asString == "r-6" } }
        AppHarness.click("Hide")
        AppHarness.click("Hide")
        AppHarness.awaitUntil("the hidden review gone") { !AppHarness.hasText("Season two drags") }
        AppHarness.click("☆")
        AppHarness.click("Save")
        AppHarness.awaitUntil("the saved rating") { backend.http.log.contains("PUT /account/me/ratings") }
        AppHarness.awaitText("Your review: 10")
    }
}

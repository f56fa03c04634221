package app.account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.catalog.auth.CatalogAccountStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import testing.applySettings
import java.nio.file.Path

// The session rules the account screens rest on: an access token close to expiry is refreshed before a call, and a
// session the server has ended signs the device out.
@RunWith(RobolectricTestRunner::class)
class CatalogAccountServiceTest {
    private val backend = Backend(Path.of("stubs/servers/data"), null).apply { start(0) }
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = backend.close()

    private suspend fun signedIn(email: String): CatalogAccountService {
        applySettings(backend.settings())
        backend.requireCaptcha(false)
        val service = CatalogAccountService(CatalogAccountStore(context))
        val challenge = service.requestEmailCode(email, null)
        service.loginWithEmailCode(email, challenge.challengeId, backend.lastCode(email)!!)
        return service
    }

    @Test
    fun anExpiringAccessTokenIsRefreshedBeforeTheCall() = runBlocking {
        // Two minutes is inside the five minutes before expiry in which the app refreshes.
        backend.accessTokenLifetime(120)
        val service = signedIn("ivy@example.org")
        val before = service.state.value.credential!!.accessToken
        service.fetchPhone()
        val log = backend.http.log
        assertTrue(log.toString(), log.indexOf("POST /account/auth/refresh") in 0 until log.indexOf("GET /account/me/phone"))
        assertNotEquals(before, service.state.value.credential!!.accessToken)
    }

    @Test
    fun aSessionEndedOnTheServerSignsTheDeviceOut() = runBlocking {
        val service = signedIn("sam@example.org")
        backend.revoke(service.state.value.credential!!.refreshToken)
        assertTrue(runCatching { service.fetchPhone() }.isFailure)
        assertFalse(service.isLoggedIn())
        assertNull(context.getSharedPreferences("melrelio_catalog_account", 0).getString("credential_json", null))
    }
}

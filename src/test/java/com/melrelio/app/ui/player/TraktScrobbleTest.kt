package com.melrelio.app.ui.player

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import catalog.CatalogWork
import com.google.gson.Gson
import com.melrelio.app.service.trakt.TraktCredentialStore
import com.melrelio.app.service.trakt.TraktToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Trakt
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

// Job 49: a catalog movie the player played is scrobbled to Trakt by its TMDB id (the player's media family is no
// service BaseMedia; the reporter passes it as the local item of that id)
@RunWith(RobolectricTestRunner::class)
class TraktScrobbleTest {

    /** The account's token, as the sign-in gets it: the authorize page's code traded at oauth/token. */
    private fun signIn(trakt: Trakt): TraktToken {
        val http = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build()
        val redirect = "melrelio://trakt"
        val authorize = http.send(HttpRequest.newBuilder(URI.create(trakt.baseUrl() + "/oauth/authorize?response_type=code&redirect_uri=" + redirect)).build(), HttpResponse.BodyHandlers.ofString())
        val code = authorize.headers().firstValue("Location").get().substringAfter("code=")
        val body = Gson().toJson(mapOf("grant_type" to "authorization_code", "code" to code, "redirect_uri" to redirect))
        val token = http.send(HttpRequest.newBuilder(URI.create(trakt.baseUrl() + "/oauth/token")).POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString())
        return Gson().fromJson(token.body(), TraktToken::class.java)
    }

    @Test
    fun aPlayedCatalogMovieIsScrobbledByItsTmdbId() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Trakt("viewer", "Viewer").use { trakt ->
            trakt.start(0)
            System.setProperty("melrelio.trakt.api_url", trakt.baseUrl() + "/")
            TraktCredentialStore.saveToken(context, signIn(trakt))
            TraktCredentialStore.setSyncEnabled(context, true)
            val movie = CatalogWork(id = "w1", tmdbId = "603", mediaType = "movie", title = "The Matrix", primaryDate = "1999-03-31")
            val played = PlaybackSessionContext(movie, null, null, null, null)
            runBlocking { PlaybackReporter().syncProgress(played, 6000.0, 6500.0) }
            val stop = trakt.scrobbles.single()
            assertEquals("stop", stop["sent"])
            assertEquals("{\"tmdb\":603}", stop["movie"].toString().let { Regex("\"ids\":(\\{[^}]*})").find(it)!!.groupValues[1] })
        }
    }
}

/*
 * Starts a Plex media server over the shared test library and a plex.tv server built on it, then
 * signs in through signInPlex, picking the server by name. The saved plex source must carry
 * plex.tv's account token and a connect config containing the media server's base URL. plex.tv
 * must also have been asked for resources.
 */
package com.melrelio.app.ui.mediasource

import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.plex.PlexServer
import standin.plex.PlexTv
import testing.MediaServers

// The Home tab's "Plex" card signs in with a PIN entered on plex.tv's link page, then the server picked is saved
@RunWith(RobolectricTestRunner::class)
class PlexSignInTest {
    /**
     * Both servers start on free ports when the test object is built, and stop closes plex.tv
     * first.
     */
    private val pms = PlexServer(MediaServers.library).also { it.start(0) }
    private val plexTv = PlexTv(pms).also { it.start(0) }

    @After
    fun stop() {
        plexTv.close()
        pms.close()
    }

    @Test
    fun aPinEnteredOnTheLinkPageAddsThePickedServer() {
        MediaServers.signInPlex(plexTv, "Melrelio Test Server")
        val saved = runBlocking { MediaLibraryDatabase.getInstance(AppGlobal.instance).playerSourceDao().observeBySourceId("plex").first() }
        assertEquals(plexTv.accountToken, saved.single().authToken)
        assertTrue(saved.single().connectConfig!!.contains(pms.baseUrl()))
        assertTrue(plexTv.http.log.toString(), plexTv.http.log.any { it.startsWith("GET /api/v2/resources") })
    }
}

/*
 * With one media server added and one of its items half played, checks that the search tab's idle
 * page names the server once and counts it as available. It then checks that a result's line shows
 * the server together with the position and runtime. The server's log confirms that the keyword
 * was sent as SearchTerm.
 */
package com.melrelio.app.ui.home.search

import app.backdrop.TabItem
import com.melrelio.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests
import testing.applySettings

// The search tab with an Emby server: the idle page lists it once, and a result played part-way says where and how far
// (a class of its own: the sources are static)
@RunWith(RobolectricTestRunner::class)
class SearchServerTest {
    private val backend: Backend = HomeTests.backend()
    private val emby: MediaServer = HomeTests.emby()

    @After
    fun close() {
        backend.close()
        emby.close()
    }

    @Test
    fun aServerIsListedOnceAndAPartlyPlayedResultSaysHowFar() {
        applySettings(backend.settings())
        HomeTests.addEmbySource(emby)
        val night = HomeTests.item(emby, "Night Train")
        // Half the runtime: the expected "53:30 / 1:47:00" is 6420 s / 2 = 3210 s, which is 53:30.
        emby.library.recordPosition(night, night.runTimeTicks() / 2)
        val activity = AppHarness.startMain().get()
        AppHarness.clickId(activity, TabItem.SEARCH.id)
        HomeTests.await("ProbeEmby")
        assertTrue(AppHarness.hasText("1 available"))
        // Counting the texts catches the server being listed twice, which hasText alone would
        // miss.
        assertEquals(1, AppHarness.texts().count { it == "ProbeEmby" })
        activity.findViewById<android.widget.EditText>(R.id.searchEditText).setText("Night")
        AppHarness.clickId(activity, R.id.searchBtn)
        HomeTests.await("ProbeEmby · 53:30 / 1:47:00")
        // The result must not show the missing-file text.
        assertFalse(AppHarness.hasText("File not found"))
        assertTrue(emby.http.log.any { it.contains("SearchTerm=Night") })
    }
}

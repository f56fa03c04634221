package com.melrelio.app.ui.home.library

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mediaserver.ui.HomeSectionAdapter
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHarness

// Home -> the server selector -> the library: the poster wall shows each section with its media; a section's
// "view all" opens its list, filter bar and poster grid included; a poster of the list opens the title's page.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PosterWallTest {

    @Test
    fun theWallShowsTheSectionAndItsListOpens() {
        val source = LibraryFixtures.webdavSource()
        val section = LibraryFixtures.section("Movies", "movie", source, "/Movies")
        LibraryFixtures.scrapedMovie(section, source, "Night Train", "930101", "/Movies/Night Train (2019)/Night Train (2019).mkv")
        val main = AppHarness.startMain()
        AppHarness.clickId(main.get(), R.id.file_server_selector_view)
        AppHarness.click("MelreLio")
        AppHarness.awaitText("Night Train")

        val wall = AppHarness.allViews(main.get().window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is HomeSectionAdapter }
        wall.getChildAt(0).findViewById<View>(R.id.actionButton).performClick()
        val list = AppHarness.follow<MelreLioVideoListActivity>(main.get()).get()
        assertEquals(section.id, list.intent.getStringExtra("extra_section_id"))
        AppHarness.awaitUntil("the section's poster in the list") {
            AppHarness.allViews(list.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "Night Train" }
        }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.sortButton).visibility)

        // a tap on the list's poster opens the title's page, as a tap on the wall does
        val poster = AppHarness.allViews(list.window.decorView).first { it is TextView && it.isShown && it.text.toString() == "Night Train" }
        var row: View = poster
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val detail = AppHarness.follow<MediaDetailActivity>(list).get()
        AppHarness.awaitUntil("the title's page") { detail.findViewById<TextView>(R.id.titleText).text.toString() == "Night Train" }
    }
}

/*
 * Checks the search tab's history through the store the tab writes to. Each search puts its
 * keyword first, and a history chip reruns its keyword and moves it back to the front. In edit
 * mode, a chip click removes its keyword and leaves the field empty. The helpers open the tab,
 * then type and submit a keyword the way a user does.
 */
package com.melrelio.app.ui.home.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.backdrop.TabItem
import com.melrelio.app.MainActivity
import com.melrelio.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// The search tab, its history and its scopes
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private fun openSearch(): MainActivity {
        val activity = AppHarness.startMain().get()
        AppHarness.clickId(activity, TabItem.SEARCH.id)
        return activity
    }

    private fun search(activity: MainActivity, keyword: String) {
        activity.findViewById<android.widget.EditText>(R.id.searchEditText).setText(keyword)
        AppHarness.clickId(activity, R.id.searchBtn)
    }

    /**
     * Reads the store on each call, so every assertion sees what has been saved by then, newest
     * first.
     */
    private fun history() = app.search.SearchHistoryStore(context as android.app.Application).loadHistory()

    @Test
    fun aHistoryChipSearchesAgainAndInEditModeRemovesItsKeyword() {
        val activity = openSearch()
        search(activity, "Probe")
        search(activity, "Another")
        // "Another" comes first because it was searched last.
        assertEquals(listOf("Another", "Probe"), history())
        // Clearing the field brings up the history page, which is awaited before any chip is
        // clicked.
        AppHarness.clickId(activity, R.id.clearBtn)
        AppHarness.awaitText("Search history")

        AppHarness.click("Probe")
        assertEquals("Probe", activity.findViewById<android.widget.EditText>(R.id.searchEditText).text.toString())
        assertEquals(listOf("Probe", "Another"), history())

        AppHarness.clickId(activity, R.id.clearBtn)
        AppHarness.awaitText("Search history")
        AppHarness.click("Edit")
        AppHarness.click("Another")
        assertEquals(listOf("Probe"), history())
        assertEquals("", activity.findViewById<android.widget.EditText>(R.id.searchEditText).text.toString())
    }
}

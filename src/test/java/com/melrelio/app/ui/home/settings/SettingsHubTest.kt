/*
 * Checks that each entry on the Settings tab starts the screen or link its label names.
 * openSettings starts MainActivity, switches to the settings tab and waits for a row's text, so
 * the rows exist before any click. Each test then clicks labels in turn and, after every click,
 * reads the next started intent from MainActivity's Robolectric shadow.
 */
package com.melrelio.app.ui.home.settings

import android.content.Intent
import app.backdrop.TabItem
import com.melrelio.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

// The Settings tab's rows and buttons, from MainActivity
@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {

    private fun openSettings(): MainActivity {
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        // "Sync and backup" is one of the rows checked below, so waiting for it shows the settings
        // list has been drawn.
        AppHarness.awaitText("Sync and backup")
        return main
    }

    @Test
    fun eachRowOpensWhatItsLabelSays() {
        val main = openSettings()
        val rows = listOf(
            "Send feedback" to FeedbackActivity::class.java,
            "General" to GeneralSettingsActivity::class.java,
            "Player" to PlayerSettingsActivity::class.java,
            "Danmaku settings" to DanmuSettingsActivity::class.java,
            "Storage" to StorageManagementActivity::class.java,
            "Sync and backup" to SyncSettingsActivity::class.java,
            "About" to AboutActivity::class.java,
        )
        for ((label, screen) in rows) {
            AppHarness.click(label)
            // nextStartedActivity takes the oldest unread started intent, so each pass checks only
            // its own click. The label is the assertion message, so a failure names the row.
            // component!! throws if the row started an intent with no explicit class.
            assertEquals(label, screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun communityButtonsOpenTheirLinks() {
        val main = openSettings()
        for ((button, url) in listOf(
            "Support group" to "https://community.example/group",
            "Telegram channel" to "https://t.me/+ExampleInvite",
            "Xiaohongshu" to "https://xhslink.cn/o/ExampleLink",
        )) {
            AppHarness.click(button)
            val sent = shadowOf(main).nextStartedActivity
            // These buttons open links through ACTION_VIEW with the URL as the intent's data, not
            // a screen of the app.
            assertEquals(Intent.ACTION_VIEW, sent.action)
            assertEquals(url, sent.dataString)
        }
    }
}

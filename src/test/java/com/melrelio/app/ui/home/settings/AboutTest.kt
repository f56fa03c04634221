package com.melrelio.app.ui.home.settings

import android.content.Intent
import app.backdrop.TabItem
import com.melrelio.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

// Job 65: Settings tab -> About: the website line opens the site, the icon the library scan debug screen
@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun aboutOpensTheWebsiteAndTheScanDebugScreen() {
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("About")
        val about = AppHarness.follow<AboutActivity>(main).get()
        AppHarness.click("Website")
        val site = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("https://www.mediaapp.example/android", site.dataString)
        AppHarness.clickId(about, R.id.about_iconView)
        assertEquals(LibraryScanDebugActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
    }
}

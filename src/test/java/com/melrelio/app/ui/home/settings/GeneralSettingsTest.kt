package com.melrelio.app.ui.home.settings

import android.content.Context
import app.backdrop.TabItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// Job 60: Settings tab -> General: the theme and the tab bar labels are stored where the app reads them
@RunWith(RobolectricTestRunner::class)
class GeneralSettingsTest {

    @Test
    fun themeAndTabBarLabelsAreSaved() {
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("General")
        val general = AppHarness.follow<GeneralSettingsActivity>(main).get()
        AppHarness.click("Theme")
        AppHarness.click("Light")
        assertEquals("light", general.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE).getString("appearance_mode", null))
        AppHarness.click("Hide labels")
        assertTrue(general.getSharedPreferences("home_tab_bar_preferences", Context.MODE_PRIVATE).getBoolean("hides_labels", false))
    }
}

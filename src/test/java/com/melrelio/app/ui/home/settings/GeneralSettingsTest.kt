package com.melrelio.app.ui.home.settings

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.backdrop.TabItem
import com.melrelio.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// Settings tab -> General: the theme, the tab bar labels and the source panel's swipe are stored where the
// app reads them, and the launcher icon picked switches the launcher alias
@RunWith(RobolectricTestRunner::class)
class GeneralSettingsTest {

    @Test
    fun themeTabLabelsSwipeAndLauncherIconAreApplied() {
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("General")
        val general = AppHarness.follow<GeneralSettingsActivity>(main).get()
        AppHarness.click("Theme")
        AppHarness.click("Light")
        assertEquals("light", general.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE).getString("appearance_mode", null))
        AppHarness.click("Hide labels")
        assertTrue(general.getSharedPreferences("home_tab_bar_preferences", Context.MODE_PRIVATE).getBoolean("hides_labels", false))
        AppHarness.click("Swipe to open")
        assertFalse(general.getSharedPreferences("home_source_pane", Context.MODE_PRIVATE).getBoolean("home_source_swipe_enabled", true))
        // the light launcher icon: its alias is enabled in place of the default one
        AppHarness.click("App icon")
        AppHarness.clickId(general, R.id.light_icon_option)
        val launcher = { alias: String -> general.packageManager.getComponentEnabledSetting(ComponentName(general, "com.melrelio.app.$alias")) }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, launcher("LightIcon"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, launcher("DefaultIcon"))
    }
}

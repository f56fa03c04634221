package com.melrelio.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.backdrop.TabItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The app as the manifest starts it: AppGlobal, then the launcher's MainActivity with its five tabs
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @Test
    fun launcherOpensOnTheHomeTabAndEachTabShowsItsScreen() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is AppGlobal)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TabItem.HOME, activity.currentTab)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(TabItem.HOME.tag)!!.isResumed)

        for (tab in TabItem.entries) {
            activity.showTab(tab)
            shadowOf(Looper.getMainLooper()).idle()
            val shown = activity.supportFragmentManager.findFragmentByTag(tab.tag)!!
            assertTrue("$tab", shown.isResumed && shown.view != null)
        }
        controller.pause().stop().destroy()
    }
}

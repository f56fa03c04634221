/*
 * Launches MainActivity under the app's own AppGlobal and walks the bottom tab bar. It must open
 * on Home, and a tap on any tab must make that tab current, with its fragment resumed, visible and
 * given a view, while every other fragment in the same container is hidden.
 */
package com.melrelio.app

import android.os.Looper
import android.view.MotionEvent
import android.view.View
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
        // Running the main looper's queued work lets posted fragment transactions finish before
        // the first checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TabItem.HOME, activity.currentTab)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(TabItem.HOME.tag)!!.isResumed)

        // a finger's tap at the middle of each tab's item: the bar takes every touch itself
        val bar = activity.binding.homeTabBar
        // Every tab but Home in order, then Home last, so going back to a fragment that was
        // already created is covered too.
        for (tab in TabItem.entries.drop(1) + TabItem.HOME) {
            val item = bar.findViewById<View>(tab.id)
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // A down and then an up at the item's centre, both at time 0, are sent to the bar
                // and not to the item.
                bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, item.left + item.width / 2f, item.top + item.height / 2f, 0))
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, activity.currentTab)
            val shown = activity.supportFragmentManager.findFragmentByTag(tab.tag)!!
            assertTrue("$tab", shown.isResumed && shown.view != null && !shown.isHidden)
            activity.supportFragmentManager.fragments.filter { it !== shown && it.id == shown.id }
                .forEach { assertTrue("${it.tag} hidden", it.isHidden) }
        }
        controller.pause().stop().destroy()
    }
}

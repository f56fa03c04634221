package com.melrelio.app

import app.analytics.CrashLogHandler
import app.backdrop.TabItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import java.io.File

// Jobs 1 and 2: the start a new user sees, and the five-tab bar
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun startInstallsTheCrashHandlerAndWritesTheDiagnosticsLog() {
        val app = AppHarness.startMain().get().application
        assertTrue(app is AppGlobal)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashLogHandler)
        assertTrue(File(app.noBackupFilesDir, "distribution-channel").isFile)
        AppHarness.awaitUntil("the start line in the diagnostics log") {
            File(app.noBackupFilesDir, "diagnostics").walk().filter { it.isFile }.any { it.readText().contains("Started mobile") }
        }
    }

    @Test
    fun tappingEachTabOfTheBarShowsItsScreen() {
        val activity = AppHarness.startMain().get()
        for (tab in listOf(TabItem.DISCOVER, TabItem.CLOUD, TabItem.SETTINGS, TabItem.SEARCH, TabItem.HOME)) {
            AppHarness.clickId(activity, tab.id)
            assertEquals(tab, activity.currentTab)
            val shown = activity.supportFragmentManager.findFragmentByTag(tab.tag)!!
            assertTrue("$tab", shown.isResumed && !shown.isHidden)
            activity.supportFragmentManager.fragments.filter { it !== shown && it.id == shown.id }
                .forEach { assertTrue("${it.tag} hidden", it.isHidden) }
        }
    }
}

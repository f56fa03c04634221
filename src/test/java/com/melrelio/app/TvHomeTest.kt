/*
 * With the television qualifier, checks that the package has a single leanback-launcher entry. It
 * then checks that MainActivity's TV home resumes the fragment of each header tab as the tab is
 * clicked, each fragment tagged tv_home_ plus the tab name.
 */
package com.melrelio.app

import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHarness

// On a TV, the launcher's MainActivity shows the TV home, whose header tabs place their screens
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvHomeTest {

    @Test
    fun tvLauncherOpensTheTvHomeAndEachTabShowsItsScreen() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val leanback = context.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(context.packageName),
            PackageManager.MATCH_ALL,
        )
        // The list must be exactly this one name, so a missing or an extra leanback entry fails.
        assertEquals(listOf("com.melrelio.app.DefaultIcon"), leanback.map { it.activityInfo.name })

        val activity = AppHarness.startMain().get()
        val fragments = activity.supportFragmentManager
        AppHarness.awaitUntil("the TV home tab") { fragments.findFragmentByTag("tv_home_HOME")?.isResumed == true }
        for (tab in listOf("DISCOVER", "CLOUD", "SETTINGS")) {
            AppHarness.click(tab)
            AppHarness.awaitUntil("the $tab tab") { fragments.findFragmentByTag("tv_home_$tab")?.isResumed == true }
        }
        // SETTINGS is the last tab opened, and the test ends on seeing this text from it.
        AppHarness.awaitText("Send feedback")
    }
}

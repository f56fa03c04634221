/*
 * Starts the main screen and checks what start-up leaves behind: a CrashLogHandler as the default
 * uncaught-exception handler, the distribution-channel file, and a diagnostics file under
 * noBackupFilesDir that in time holds the start line.
 */
package com.melrelio.app

import app.analytics.CrashLogHandler
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import java.io.File

// The start a new user sees (the crash handler and the diagnostics log; MainActivityStartTest opens the tabs)
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun startInstallsTheCrashHandlerAndWritesTheDiagnosticsLog() {
        val app = AppHarness.startMain().get().application
        assertTrue(app is AppGlobal)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashLogHandler)
        assertTrue(File(app.noBackupFilesDir, "distribution-channel").isFile)
        AppHarness.awaitUntil("the start line in the diagnostics log") {
            // This is polled because the line may be written after the activity is up, and files
            // are searched at any depth.
            File(app.noBackupFilesDir, "diagnostics").walk().filter { it.isFile }.any { it.readText().contains("Started mobile") }
        }
    }
}

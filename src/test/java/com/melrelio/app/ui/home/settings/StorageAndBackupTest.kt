/*
 * Drives the Storage and Sync and backup screens from the Settings tab. The storage test fills the
 * cache, checks the size shown, clears it and checks the downloads link. The backup tests answer
 * the app's document requests by hand: receiveResult hands back a file: URI in filesDir, so backup
 * and restore read and write a real file. Sign-in state is seeded and checked through
 * TraktCredentialStore and TraktSyncService, before and after each step.
 */
package com.melrelio.app.ui.home.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.backdrop.TabItem
import com.melrelio.app.service.trakt.TraktCredentialStore
import com.melrelio.app.service.trakt.TraktSyncService
import com.melrelio.app.service.trakt.TraktToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness
import java.io.File

// Settings tab -> Storage (cache size and clear, downloads) and Sync and backup (back up, restore)
@RunWith(RobolectricTestRunner::class)
class StorageAndBackupTest {

    @Test
    fun storageShowsTheCacheAndClearsIt() {
        val main = AppHarness.startMain().get()
        // 2 × 1024 × 1024 = 2,097,152 bytes are written before Storage opens, so the screen should
        // show "2.00M" and, after Clear, "0.00M".
        File(main.cacheDir, "thumbs.bin").writeBytes(ByteArray(2 * 1024 * 1024))
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("Storage")
        val storage = AppHarness.follow<StorageManagementActivity>(main).get()
        AppHarness.awaitText("2.00M")
        AppHarness.click("Cache")
        AppHarness.click("Clear")
        AppHarness.awaitText("0.00M")
        AppHarness.click("Manage downloads")
        assertEquals(DownloadManagementActivity::class.java.name, shadowOf(storage).nextStartedActivity.component!!.className)
    }

    @Test
    fun syncSettingsAreBackedUpToAFileAndRestoredFromIt() {
        val main = AppHarness.startMain().get()
        // Only the access token is checked after the restore; the other fields just make a
        // complete saved token.
        TraktCredentialStore.saveToken(main, TraktToken("access-1", "refresh-1", "bearer", 7_776_000, "public", System.currentTimeMillis() / 1000))
        TraktCredentialStore.saveUserDisplayName(main, "tester")
        TraktCredentialStore.setSyncEnabled(main, true)
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("Sync and backup")
        val sync = AppHarness.follow<SyncSettingsActivity>(main).get()
        val file = File(sync.filesDir, "backup.json")

        AppHarness.click("Back up")
        // Back up must ask for a new document. The request is read from the shadow and answered
        // with RESULT_OK and the file's URI, as a picker would.
        val create = shadowOf(sync).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        shadowOf(sync).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The backup is written asynchronously, so the test polls until the file has content.
        AppHarness.awaitUntil("the backup file") { file.length() > 0 }

        // Signing out before the restore makes the later "Connected" and token checks prove the
        // restore brought them back. refreshItems redraws the list, and "Sign in to sync" confirms
        // the signed-out state.
        TraktSyncService.disconnect(sync)
        sync.refreshItems()
        AppHarness.awaitText("Sign in to sync")
        AppHarness.click("Restore")
        val open = shadowOf(sync).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.action)
        shadowOf(sync).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Sign-in state is read only after importing turns false, so the checks below see the
        // finished restore.
        AppHarness.awaitUntil("the restore to end") { !sync.importing }
        AppHarness.awaitText("Connected")
        assertTrue(TraktSyncService.isSyncEnabled(sync))
        assertEquals("access-1", TraktSyncService.getToken(sync)!!.accessToken)
    }

    @Test
    fun aFileThatIsNoBackupRestoresNothing() {
        val main = AppHarness.startMain().get()
        TraktSyncService.disconnect(main)
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("Sync and backup")
        val sync = AppHarness.follow<SyncSettingsActivity>(main).get()
        // This JSON sets syncEnabled but holds no token. After the restore, both sign-in and sync
        // must still be off: the file changes no setting.
        val file = File(sync.filesDir, "notes.json").apply { writeText("{\"syncEnabled\": true}") }
        AppHarness.click("Restore")
        val open = shadowOf(sync).nextStartedActivityForResult
        shadowOf(sync).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppHarness.awaitUntil("the restore to end") { !sync.importing }
        assertFalse(TraktSyncService.isAuthenticated(sync))
        assertFalse(TraktCredentialStore.isSyncEnabled(sync))
    }
}

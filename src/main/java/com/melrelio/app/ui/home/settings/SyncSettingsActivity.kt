/*
 * Shows the sync settings screen as a list of rows: the Trakt account, a sync on/off switch,
 * backup and restore. refreshItems rebuilds every row from the stored token, the sync flag, the
 * saved display name and the isAuthorizing and importing flags, then hands the list to the
 * adapter. It runs on create, on resume, and after each callback, toggle or restore start. The
 * Trakt sign-in redirect arrives as intent data, either in onCreate or in onNewIntent. Backup
 * writes the sync settings to a document the user creates, and restore reads a document the user
 * picks.
 */
package com.melrelio.app.ui.home.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ToolbarListBinding
import com.melrelio.app.R
import com.melrelio.app.service.trakt.TraktSyncService
import kotlinx.coroutines.launch
import app.debug.MediaItemAdapter
import app.debug.SettingsItem
import app.util.ViewUtils
import app.settings.actions.importSyncFile

/**
 * Keeps no row state between refreshes, so any change to the token, preferences or flags must be
 * followed by refreshItems to show up.
 */
class SyncSettingsActivity : AppCompatActivity() {
    private lateinit var binding: ToolbarListBinding
    private lateinit var adapter: MediaItemAdapter
    /**
     * While true, the account row shows the signing-in subtitle and the connecting status,
     * whatever the token state is.
     */
    var isAuthorizing = false
    /** True while a restore reads its file; the restore row shows it. */
    var importing = false
    /** Backup: the user picks where the file goes, then the sync settings are written there. */
    val backupLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) lifecycleScope.launch {
            // On failure, the long toast shows the error's localized message, or empty text when
            // that message is null.
            TraktSyncService.exportFile(this@SyncSettingsActivity, uri).fold(
                onSuccess = { Toast.makeText(this@SyncSettingsActivity, R.string.sync_export_success, Toast.LENGTH_SHORT).show() },
                onFailure = { Toast.makeText(this@SyncSettingsActivity, getString(R.string.sync_export_error, it.localizedMessage.orEmpty()), Toast.LENGTH_LONG).show() },
            )
        }
    }
    /** Restore: the user picks a backup file, which importSyncFile reads. */
    val restoreLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // Set and shown before the read starts, so the restore row already shows the importing
            // text and ignores taps while importSyncFile runs.
            importing = true
            refreshItems()
            lifecycleScope.launch { importSyncFile(uri) }
        }
    }
    fun updateUi() = refreshItems()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(getString(R.string.sync_settings_title))
        // The adapter must exist before the first refreshItems, which submits to it.
        adapter = MediaItemAdapter(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        refreshItems()
        // Covers the case where the redirect itself starts the activity.
        handleTraktCallback(intent)
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent see the callback and not the launch
        // intent.
        setIntent(intent)
        handleTraktCallback(intent)
    }
    private fun handleTraktCallback(intent: Intent?) {
        val uri = intent?.data ?: return
        // Any other data URI is ignored; the scheme, host and path must all match.
        val isCallback = uri.scheme == "melrelio" && uri.host == "melrelio.app" && uri.path == "/trakt/callback"
        if (!isCallback) return
        // Set before the first refresh so the account row shows the signing-in state while the
        // callback runs. It is cleared, and the list refreshed again, after handleCallback
        // returns.
        isAuthorizing = true
        refreshItems()
        lifecycleScope.launch {
            TraktSyncService.handleCallback(this@SyncSettingsActivity, uri)
            isAuthorizing = false
            refreshItems()
        }
    }
    fun refreshItems() {
        // Only a stored token counts as signed in; it decides which rows exist and what each row's
        // tap does.
        val hasToken = TraktSyncService.getToken(this) != null
        val syncOn = TraktSyncService.isSyncEnabled(this)
        val storedName = applicationContext.getSharedPreferences("trakt_preferences", MODE_PRIVATE)
            .getString("trakt_user_display_name", null)
        // Worked cases: while authorizing, the subtitle is signing-in; with a token and a blank
        // saved name, it is connected; with no token, it is signed-out even if a name is saved;
        // otherwise it is the saved name.
        val displayName = if (isAuthorizing) {
            getString(R.string.trakt_preview_signing_in)
        } else if (!hasToken || storedName.isNullOrBlank()) {
            if (hasToken) {
                getString(R.string.settings_trakt_account_connected_subtitle)
            } else {
                getString(R.string.settings_trakt_account_signed_out_subtitle)
            }
        } else {
            storedName
        }
        val accountTitle = getString(R.string.settings_trakt_account_title)
        val accountSubtitle = displayName
        val accountStatus = when {
            isAuthorizing -> getString(R.string.settings_trakt_connecting_title)
            hasToken -> getString(R.string.settings_trakt_connected_title)
            else -> getString(R.string.settings_trakt_sign_in_title)
        }
        val items = mutableListOf(
            SettingsItem(
                title = accountTitle,
                subtitle = accountSubtitle,
                rightText = accountStatus,
                section = "Trakt",
                onClick = {
                    if (hasToken) {
                        val intent = Intent(this, TraktPreviewActivity::class.java)
                        startActivity(intent)
                    } else {
                        // With no token, the authorization URI opens in an external viewer, and
                        // the result comes back through handleTraktCallback.
                        startActivity(Intent(Intent.ACTION_VIEW, TraktSyncService.authorizationUri(this)))
                    }
                },
            )
        )
        if (hasToken) {
            items.add(SettingsItem(
                title = getString(R.string.settings_trakt_sync_title),
                subtitle = getString(R.string.settings_trakt_sync_subtitle),
                rightText = getString(if (syncOn) R.string.action_enabled else R.string.action_disabled),
                section = "Trakt",
                toggleChecked = syncOn,
                onClick = {
                    if (!syncOn) {
                        // syncOn is the value from when the row was built, so the tap writes the
                        // opposite value; the refresh then rebuilds the row so the next tap reads
                        // the new state.
                        TraktSyncService.setSyncEnabled(applicationContext, true)
                    } else {
                        TraktSyncService.setSyncEnabled(applicationContext, false)
                    }
                    refreshItems()
                },
            ))
        }
        // Backup is offered only while signed in, but restore is always listed.
        if (hasToken) {
            items.add(SettingsItem(
                title = getString(R.string.sync_backup),
                subtitle = getString(R.string.sync_backup_subtitle),
                section = getString(R.string.sync_backup_section),
                onClick = { backupLauncher.launch("melrelio-sync.json") },
            ))
        }
        // The picker also accepts plain-text and generic binary types, so a backup reported under
        // one of those types can still be chosen.
        items.add(SettingsItem(
            title = getString(R.string.sync_restore),
            subtitle = getString(R.string.sync_restore_subtitle),
            rightText = if (importing) getString(R.string.sync_importing) else null,
            section = getString(R.string.sync_backup_section),
            onClick = { if (!importing) restoreLauncher.launch(arrayOf("application/json", "text/plain", "application/octet-stream")) },
        ))
        // Sends the whole rebuilt list, replacing the rows shown before.
        adapter.submitList(items)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
        // Refreshes when returning from the browser or the preview screen, where the token or the
        // sync flag may have changed.
        refreshItems()
    }
}

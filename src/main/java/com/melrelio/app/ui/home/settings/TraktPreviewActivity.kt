/*
 * Shows the stored Trakt account as a three-row settings list: the signed-in name, whether sync is
 * on, and a sign-out action. The list is rebuilt in onResume from TraktSyncService, so a change
 * made while the screen was in the background shows on return. The activity finishes itself when
 * no token is stored, after sign-out, or on the toolbar's up button. onCreate must run before
 * refreshItems, because refreshItems writes into the adapter that onCreate creates.
 */
package com.melrelio.app.ui.home.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.debug.MediaItemAdapter
import app.debug.SettingsItem
import app.ui.binding.ToolbarListBinding
import app.util.ViewUtils
import com.melrelio.app.R
import com.melrelio.app.service.trakt.TraktSyncService

/**
 * The connected Trakt account, opened from the account row of the sync settings once a token is
 * stored: shows who is signed in and whether sync is on, and signs the account out.
 */
class TraktPreviewActivity : AppCompatActivity() {
    private lateinit var binding: ToolbarListBinding
    private lateinit var adapter: MediaItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(getString(R.string.settings_trakt_account_title))
        adapter = MediaItemAdapter(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        // Signed out elsewhere meanwhile: nothing is left to show.
        if (TraktSyncService.getToken(this) == null) {
            finish()
            return
        }
        // The list is rebuilt on every resume rather than once in onCreate, so a display name or
        // sync setting changed elsewhere is current whenever the screen comes back.
        refreshItems()
    }

    private fun refreshItems() {
        // A null or blank display name falls back to the account title string, so the first row
        // never has an empty title.
        val name = TraktSyncService.userDisplayName(this)
        val syncOn = TraktSyncService.isSyncEnabled(this)
        // The first two rows only display state: their clicks do nothing and showArrow is false.
        // Only the third row acts. It disconnects through the application context, shows a toast
        // and closes the screen.
        adapter.submitList(
            listOf(
                SettingsItem(
                    title = if (name.isNullOrBlank()) getString(R.string.settings_trakt_account_title) else name,
                    subtitle = getString(R.string.settings_trakt_account_connected_subtitle),
                    showArrow = false,
                    rightText = getString(R.string.settings_trakt_connected_title),
                    section = "Trakt",
                    onClick = {},
                ),
                SettingsItem(
                    title = getString(R.string.settings_trakt_sync_title),
                    subtitle = getString(R.string.settings_trakt_sync_subtitle),
                    showArrow = false,
                    rightText = getString(if (syncOn) R.string.action_enabled else R.string.action_disabled),
                    section = "Trakt",
                    onClick = {},
                ),
                SettingsItem(
                    title = getString(R.string.settings_logout),
                    showArrow = false,
                    section = "Trakt",
                    isAction = true,
                    onClick = {
                        TraktSyncService.disconnect(applicationContext)
                        Toast.makeText(this, R.string.logout_success, Toast.LENGTH_SHORT).show()
                        finish()
                    },
                ),
            )
        )
    }

    /**
     * The up arrow enabled in onCreate finishes this screen instead of navigating to a parent.
     * Every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

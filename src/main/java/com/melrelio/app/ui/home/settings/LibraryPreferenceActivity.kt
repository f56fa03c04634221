/*
 * Shows a libraries settings screen whose list holds exactly one row. The row's detail text comes
 * from AppHelpers.getScraperModeLabel. The list is built in onCreate and built again on every
 * onResume, so the detail is recomputed each time the screen returns to the front.
 */
package com.melrelio.app.ui.home.settings

import app.analytics.AppHelpers
import app.util.ViewUtils

import app.databinding.LibrarySettingsBinding

import app.debug.MediaItemAdapter
import app.ui.shared.ScraperModeDialog
import app.debug.SettingsItem

import android.os.Bundle
import android.view.MenuItem

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.melrelio.app.R

class LibraryPreferenceActivity : AppCompatActivity() {

    private lateinit var binding: LibrarySettingsBinding
    private lateinit var adapter: MediaItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = LibrarySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Applied after setContentView so the root, app bar and scroll view are in place for
        // edge-to-edge insets.
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings_libraries)
        adapter = MediaItemAdapter(true)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // The qualified name is required because inside run, adapter means the RecyclerView
            // property.
            adapter = this@LibraryPreferenceActivity.adapter
        }
        populateLibraries()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Closes the screen directly, without going through the normal back handling.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        populateLibraries()
    }

    /**
     * Submits a fresh one-item list each call, replacing the earlier one.
     */
    fun populateLibraries() {
        val label = getString(R.string.settings_libraries)
        val summary = AppHelpers.getScraperModeLabel(this)
        adapter.submitList(
            listOf(
                SettingsItem(
                    title = label,
                    rightText = summary,
                    onClick = ScraperModeDialog(this),
                )
            )
        )
    }
}

/*
 * Shows one full-screen settings list with a header under a toolbar titled with the auto backup
 * and restore string. onCreate sets up the edge-to-edge layout, insets, the list and two LiveData
 * observers on a SettingsViewModel scoped to this activity. onResume asks that view model to
 * refresh every time the screen comes back to the foreground.
 */
package com.melrelio.app.ui.home.settings

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings.actions.StorageDialogCallback
import com.melrelio.app.R
import app.databinding.LibrarySettingsBinding
import app.debug.MediaItemAdapter
import com.melrelio.app.ui.home.settings.SettingsViewModel
import app.settings.actions.StorageCloseListener
import app.ui.handlers.ToggleHandler
import app.util.ViewUtils

class StorageManagementActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other use, so later callbacks can read it without a null
     * check.
     */
    private lateinit var binding: LibrarySettingsBinding
    /**
     * Scoped to this activity, so this instance is separate from the one the settings fragment
     * gets from its parent.
     */
    val viewModel: SettingsViewModel by viewModels()
    val adapter = MediaItemAdapter(isGroupedStyle = true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the content is set, and the inset padding applied below
        // keeps the app bar and scroll view clear of the system bars.
        enableEdgeToEdge()
        binding = LibrarySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)
        binding.toolbar.setTitle(R.string.settings_auto_backup_restore)
        binding.toolbar.setNavigationOnClickListener(StorageCloseListener(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Both observers use the activity as lifecycle owner, so they receive updates only while
        // the activity is at least started.
        viewModel.cacheSize.observe(this, Observer<String> { ToggleHandler(3, this).invoke(it) })
        viewModel.clearRequested.observe(this, Observer<Boolean>(StorageDialogCallback(0, this)))
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

}

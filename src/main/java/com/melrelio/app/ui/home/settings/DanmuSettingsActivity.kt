/*
 * Shows the danmu settings as a list of SettingsItem rows built from DanmuPrefs and submitted to
 * MediaItemAdapter, and hosts the dialog for adding or editing a danmu API provider.
 * renderSettings re-reads every preference and rebuilds the whole list in onCreate, in onResume
 * and after a provider save, so the list reflects changes made elsewhere. Each row carries an
 * action object built with this activity. The edit dialog checks input on the main thread, saves
 * on Dispatchers.IO, then switches back to Main to refresh the list and dismiss.
 */
package com.melrelio.app.ui.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityDanmuSettingsBinding
import app.util.ViewUtils
import app.ui.widget.TvAlertDialogBuilder
import app.ui.callbacks2.DanmuConfigItemClickListener
import app.ui.compose.SwitchAction0
import app.settings.actions.DanmuCustomFontClickListener
import app.settings.actions.DanmuDurationDialog
import app.settings.actions.DanmuSettingsAction
import app.debug.MediaItemAdapter
import app.settings.actions.DanmuSizeDialog
import app.settings.actions.DanmuSpeedDialog
import app.settings.actions.DanmuToggleAction
import app.debug.SettingsItem
import com.melrelio.app.R
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig
import com.melrelio.app.ui.player.danmu.DanmuPrefs
import com.melrelio.app.ui.player.danmu.DanmuProviderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DanmuSettingsActivity : AppCompatActivity() {
    lateinit var binding: ActivityDanmuSettingsBinding
    lateinit var settingsAdapter: MediaItemAdapter

    companion object {
        /**
         * Lives in the companion so it can be called on any AlertDialog; window is nullable, so a
         * missing window leaves the background unchanged.
         */
        fun AlertDialog.applyDialogBackground() {
            window?.setBackgroundDrawableResource(R.drawable.settings_dialog_background)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityDanmuSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)

        // The home-as-up arrow sends android.R.id.home, which onOptionsItemSelected handles by
        // finishing.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        supportActionBar?.title =
            getString(R.string.melrelio_danmu_settings)

        settingsAdapter = MediaItemAdapter(isGroupedStyle = true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = settingsAdapter

        // onResume follows onCreate, so on first start the list is built and submitted twice.
        renderSettings()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        renderSettings()
    }

    /**
     * Rows are added in a fixed order: basic settings, font, API management, then the add-API row.
     * Each row carries its own section title; the final add row has none.
     */
    fun renderSettings() {
        val providers = DanmuPrefs.getProviders(this)
        val selectedProvider = DanmuPrefs.getSelectedProvider(this)
        // A missing key reads as false, so auto-fetch starts disabled.
        val autoFetch = DanmuPrefs.getPrefs(this).getBoolean("danmu_default_enabled", false)
        val duration = DanmuPrefs.getLineLimit(this)
        val speed = DanmuPrefs.getSpeed(this)
        val fontSizeOffset = DanmuPrefs.getFontSizeOffset(this)
        val items = mutableListOf<SettingsItem>()

        // 基本设置section
        items.add(SettingsItem(
            title = getString(R.string.melrelio_dm_auto_fetch),
            subtitle = getString(R.string.melrelio_dm_auto_fetch_description),
            rightText = getString(
                if (autoFetch) {
                    R.string.melrelio_enabled
                } else {
                    R.string.melrelio_disabled
                }
            ),
            onClick = { DanmuToggleAction(this, autoFetch).invoke() },
            section = getString(R.string.melrelio_basic_settings),
            toggleChecked = autoFetch
        ))
        // A duration of 0 or below is shown as no limit; e.g. 5 is shown through the x-seconds
        // format with 5.
        items.add(SettingsItem(
            title = getString(R.string.melrelio_dm_duration),
            subtitle = getString(R.string.melrelio_dm_duration_description),
            rightText = if (duration > 0) {
                getString(R.string.melrelio_dm_duration_x_seconds, duration)
            } else {
                getString(R.string.melrelio_dm_duration_no_limit)
            },
            onClick = DanmuDurationDialog(this, duration),
            section = getString(R.string.melrelio_basic_settings)
        ))
        items.add(SettingsItem(
            title = getString(R.string.melrelio_dm_speed),
            subtitle = getString(R.string.melrelio_dm_speed_description),
            rightText = DanmuPrefs.getSpeedLabel(speed),
            onClick = DanmuSpeedDialog(this, speed),
            section = getString(R.string.melrelio_basic_settings)
        ))
        // Displayed size is 16 plus twice the validated offset, e.g. offset 3 gives 22 and offset
        // -2 gives 12.
        items.add(SettingsItem(
            title = getString(R.string.melrelio_dm_font_size),
            subtitle = getString(R.string.melrelio_dm_font_size_description, "16"),
            rightText = (16 + DanmuPrefs.validateFontOffset(fontSizeOffset) * 2).toString(),
            onClick = DanmuSizeDialog(this, fontSizeOffset),
            section = getString(R.string.melrelio_basic_settings)
        ))

        // 字体设置section
        items.add(SettingsItem(
            title = getString(R.string.melrelio_dm_custom_font),
            subtitle = null,
            rightText = selectedProvider?.name ?: getString(R.string.melrelio_default_font),
            onClick = DanmuCustomFontClickListener(providers, this, selectedProvider),
            section = getString(R.string.melrelio_font_settings)
        ))

        // 弹幕api管理section
        if (providers.isEmpty()) {
            // With no providers, a single placeholder row is shown and its action is
            // DanmuSettingsAction.
            items.add(SettingsItem(
                title = getString(R.string.melrelio_default_font),
                subtitle = getString(R.string.melrelio_dm_no_api_hint),
                section = getString(R.string.melrelio_danmu_api_management),
                onClick = { DanmuSettingsAction(this).invoke() }
            ))
        } else {
            // Only the provider whose id matches the selected provider gets right-side text; with
            // no selection, no provider row is marked.
            providers.forEach { provider ->
                items.add(SettingsItem(
                    title = provider.name,
                    subtitle = provider.apiUrl,
                    rightText = if (provider.id == selectedProvider?.id) {
                        getString(R.string.melrelio_dm_custom_font)
                    } else {
                        null
                    },
                    onClick = DanmuConfigItemClickListener(this, provider),
                    section = getString(R.string.melrelio_danmu_api_management)
                ))
            }
        }
        // Always appended last, whether or not providers exist.
        items.add(SettingsItem(
            title = getString(R.string.melrelio_dm_add_api),
            subtitle = getString(R.string.melrelio_dm_add_api_description),
            onClick = { SwitchAction0(1, this).invoke() }
        ))

        settingsAdapter.submitList(items)
    }

    /**
     * A null editing means add mode: empty fields, LOG_VAR as the default variant, and a new
     * random UUID id on save. Otherwise the fields are prefilled and the provider keeps its id.
     */
    fun showDanmuEditDialog(editing: DanmuProviderConfig?) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_danmu_api_edit, null)
        val keywordInput = dialogView.findViewById<EditText>(R.id.input_keyword)
        val variantInput = dialogView.findViewById<AutoCompleteTextView>(R.id.input_variant)
        val urlInput = dialogView.findViewById<EditText>(R.id.input_url)

        val variants = DanmuProviderType.entries.toList()
        variantInput.setAdapter(
            ArrayAdapter(
                this,
                R.layout.popup_menu_item,
                variants.map { it.label }
            )
        )

        val initialVariant = editing?.type ?: DanmuProviderType.LOG_VAR
        keywordInput.setText(editing?.name.orEmpty())
        // Passing false sets the text without triggering the dropdown filter.
        variantInput.setText(initialVariant.label, false)
        urlInput.setText(editing?.apiUrl.orEmpty())

        val dialog = TvAlertDialogBuilder(this, R.style.NiceDialog)
            .setTitle(if (editing == null) R.string.melrelio_dm_add_api else R.string.melrelio_dm_edit_api)
            .setView(dialogView)
            .setPositiveButton(R.string.melrelio_save, null)
            .setNegativeButton(R.string.melrelio_cancel, null)
            .create()

        // The positive button was created with a null listener and is wired here after show, so a
        // failed check returns early and the dialog stays open.
        dialog.setOnShowListener {
            variantInput.setOnItemClickListener { _, _, position, _ ->
                if (position in variants.indices) {
                    variantInput.setText(variants[position].label, false)
                }
            }
            
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val keyword = keywordInput.text?.toString().orEmpty().trim()
                // Labels are matched case-insensitively after trimming; text that matches no label
                // falls back to initialVariant.
                val variant = variants.firstOrNull {
                    it.label.equals(variantInput.text?.toString().orEmpty().trim(), true)
                } ?: initialVariant
                val url = urlInput.text?.toString().orEmpty().trim()
                val resolvedUrl = DanmuPrefs.parseApiInput(url)

                // Checks run in order: keyword, empty URL, URL scheme, parsed URL. Only the first
                // failure shows a toast.
                if (keyword.isEmpty()) {
                    Toast.makeText(this, getString(R.string.melrelio_dm_provider_required), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (url.isEmpty()) {
                    Toast.makeText(this, getString(R.string.melrelio_dm_empty_input_error), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Toast.makeText(this, getString(R.string.melrelio_dm_invalid_url_error), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (resolvedUrl.isEmpty() || !(resolvedUrl.startsWith("http://") || resolvedUrl.startsWith("https://"))) {
                    Toast.makeText(this, getString(R.string.melrelio_dm_invalid_url_error), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The save runs off the main thread, and selectAfterSave makes the saved provider
                // the selected one.
                lifecycleScope.launch(Dispatchers.IO) {
                    DanmuPrefs.saveProvider(
                        context = this@DanmuSettingsActivity,
                        provider = DanmuProviderConfig(
                            id = editing?.id ?: java.util.UUID.randomUUID().toString(),
                            name = keyword,
                            type = variant,
                            apiUrl = resolvedUrl
                        ),
                        selectAfterSave = true
                    )

                    // The list refresh and dismissal touch views, so they switch back to the main
                    // thread after saving.
                    withContext(Dispatchers.Main) {
                        renderSettings()
                        dialog.dismiss()
                    }
                }
            }
        }

        dialog.show()
        // The rounded settings background is applied to the dialog window after show.
        dialog.applyDialogBackground()
    }
}

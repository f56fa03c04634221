/*
 * Collects connection details for a media server (name, host, port, scheme, credentials, play mode
 * and an option switch) into SolleTorViewModel and starts a login for the server type given in the
 * intent. onCreate reads the intent, sets defaults and wires listeners that push each edit into
 * the ViewModel. bindFormFields does the reverse, copying the ViewModel's draft into every control
 * after a saved source loads, a host is pre-filled or the toolbar changes the scheme. Observers on
 * loading, error and loginResult drive the connect button, toasts and closing the screen with
 * RESULT_OK.
 */
package com.melrelio.app.ui.mediaserver.emby

import app.model.PlayerSource
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import app.ui.binding.SolleTorBinding
import app.debug.InsetsPaddingHelper
import kotlinx.coroutines.launch
import app.analytics.getLocalizedString
import com.melrelio.app.service.MediaSourceType
import app.emby.ServerAddressParser
import app.ui.browse.ToolbarSetup

/** Login screen shared by Emby, Jellyfin and Feiniu servers. */
class SolleTorActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or bindFormFields can run; both helper methods need
     * it set.
     */
    lateinit var binding: SolleTorBinding
    /**
     * Holds the form draft and login state, so it outlives configuration changes.
     */
    val viewModel: SolleTorViewModel by viewModels()

    /**
     * Replaced in onCreate from the "type" extra and passed to login.
     */
    var serverType: MediaSourceType = MediaSourceType.EMBY
    var source: PlayerSource? = null
    /**
     * Builds a new list on each read; index 0 is direct and index 1 is stream, the same mapping
     * used by the dropdown listener and bindFormFields.
     */
    val typeLabels: List<String>
        get() = listOf(getString(R.string.mode_direct), getString(R.string.mode_stream))

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = SolleTorBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Apply insets padding
        InsetsPaddingHelper.applyInsetsPadding(
            binding.root,
            binding.appBarLayout,
            binding.topBackground,
            binding.contentScrollView
        )

        // Read server type and optional sourceId from the intent
        val typeStr = intent.getStringExtra("type") ?: "EMBY"
        // Matching ignores case, so "Jellyfin" gives JELLYFIN; any other string goes to valueOf in
        // upper case, which throws IllegalArgumentException when no constant has that name.
        serverType = when (typeStr.lowercase()) {
            "emby" -> MediaSourceType.EMBY
            "jellyfin" -> MediaSourceType.JELLYFIN
            "feiniu" -> MediaSourceType.FEINIU
            else -> MediaSourceType.valueOf(typeStr.uppercase())
        }
        val presetSourceId = intent.getStringExtra("sourceId")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // Any type other than the three named ones is titled "Emby".
            title = when (serverType) {
                MediaSourceType.EMBY -> "Emby"
                MediaSourceType.JELLYFIN -> "Jellyfin"
                MediaSourceType.FEINIU -> getLocalizedString(R.string.server_type_feiniu)
                else -> "Emby"
            }
        }

        // If a sourceId is provided, load the saved source into the form
        if (presetSourceId != null) {
            // bindFormFields runs only after loadSource returns inside the coroutine, so the form
            // shows the loaded values.
            lifecycleScope.launch {
                viewModel.loadSource(this@SolleTorActivity, presetSourceId)
                bindFormFields()
            }
        }

        // Emby/Jellyfin default port 8096
        binding.portInput.setText("8096")
        
        // Protokol defaultne ostáva HTTP
        binding.schemeGroup.check(R.id.rb_http)

        val labels = typeLabels
        binding.playModeDropdown.apply {
            setAdapter(ArrayAdapter(this@SolleTorActivity, R.layout.item_green_dropdown, labels))
            // Shows "direct" without writing playMode, so the ViewModel keeps its own value until
            // the user picks an item.
            setText(labels.first(), false)
            setOnClickListener {
                // Force the dropdown to open instead of just gaining focus
                showDropDown()
            }
            // Position 1 maps to "stream"; every other position maps to "direct".
            setOnItemClickListener { _, _, position, _ ->
                viewModel.playMode = if (position == 1) "stream" else "direct"
            }
        }
        
        // The scheme sets the port: https 443, and http 8096 again from 443.
        binding.schemeGroup.setOnCheckedChangeListener(app.login2.SchemeRadioListener(this))
        // This watcher and the one below both run on every host edit, including edits made by
        // bindFormFields.
        binding.hostInput.addTextChangedListener(app.login2.SchemeTextWatcher(this))
        
        binding.optionSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.optionEnabled = isChecked
        }
        
        binding.hostInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Keeps host in step as the user types; a null Editable is stored as an empty
                // string.
                viewModel.host = s?.toString().orEmpty()
            }
        })

        binding.passwordToggle.setOnClickListener {
            viewModel.passwordVisible = !viewModel.passwordVisible
            updatePasswordVisibility()
        }

        // Copies the text fields just before login; only host is also tracked as it changes.
        binding.connectButton.setOnClickListener {
            viewModel.name = binding.nameInput.text.toString()
            viewModel.host = binding.hostInput.text.toString()
            viewModel.port = binding.portInput.text.toString()
            viewModel.username = binding.usernameInput.text.toString()
            viewModel.password = binding.passwordInput.text.toString()
            viewModel.login(serverType)
        }

        // Pre-fill the host passed in when no saved source is being edited.
        if (presetSourceId == null) {
            // Applies only when editing no saved source; a value that is blank after trimming is
            // ignored.
            intent.getStringExtra("prefillHost")?.let { raw ->
                raw.trim().takeIf { it.isNotEmpty() }?.let { hostInput ->
                    val sa = ServerAddressParser.parseServerAddress("http", hostInput, "")
                    viewModel.scheme = sa.scheme
                    viewModel.host = sa.host
                    // A blank parsed port falls back by scheme: "https" gives "443" and anything
                    // else gives "8096".
                    viewModel.port = sa.port.ifBlank { if (sa.scheme == "https") "443" else "8096" }
                    bindFormFields()
                }
            }
        }

        // The button is enabled again when loading is false or null.
        viewModel.loading.observe(this) { loading ->
            binding.connectButton.isEnabled = loading != true
        }

        // Null or empty messages show no toast.
        viewModel.error.observe(this) { message ->
            if (!message.isNullOrEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }

        // Close the screen after a successful login.
        viewModel.loginResult.observe(this) { success ->
            if (success == true) {
                // Only a true result closes the screen; false or null leaves the form open for
                // another try.
                setResult(RESULT_OK)
                finish()
            }
        }

        // The scheme setter rebinds the whole form, and the index callback reads typeLabels, so
        // only index 0 or 1 is valid.
        ToolbarSetup.setupToolbar(
            this,
            binding.root,
            binding.appBarLayout,
            binding.toolbar,
            { viewModel.scheme },
            { scheme -> viewModel.scheme = scheme; bindFormFields() },
            typeLabels,
            { index: Int -> binding.playModeDropdown.setText(typeLabels[index], false) }
        )
    }

    /** Fill every form control from the ViewModel's draft. */
    fun bindFormFields() {
        binding.nameInput.setText(viewModel.name)
        // setText fires both host watchers, which write the same host back into the ViewModel.
        binding.hostInput.setText(viewModel.host)
        binding.usernameInput.setText(viewModel.username)
        binding.passwordInput.setText(viewModel.password)
        // "stream" selects label 1; any other playMode, null included, shows label 0.
        binding.playModeDropdown.setText(typeLabels[if (viewModel.playMode == "stream") 1 else 0], false)
        binding.schemeGroup.check(if (viewModel.scheme == "https") R.id.rb_https else R.id.rb_http)
        // After the scheme, whose listener sets a default port, so the saved port stays.
        binding.portInput.setText(viewModel.port)
        binding.optionSwitch.isChecked = viewModel.optionEnabled
        updatePasswordVisibility()
    }

    fun updatePasswordVisibility() {
        // Setting inputType again redraws the field as masked or plain text.
        binding.passwordInput.inputType = if (viewModel.passwordVisible) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        binding.passwordToggle.setImageResource(
            if (viewModel.passwordVisible) R.drawable.ic_visibility else R.drawable.ic_visibility_off
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back; returning true marks the event as handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

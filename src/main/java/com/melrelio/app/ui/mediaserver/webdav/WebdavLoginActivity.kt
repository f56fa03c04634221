/*
 * Presents a WebDAV login form whose host, port, credentials, scheme and path are sent to
 * WebdavLoginViewModel. onCreate fills in default port and path values and, when the intent names
 * a source, launches an automatic login. It then keeps the HTTP/HTTPS radio buttons and the
 * password field in step with state stored in the view model. Connection, library and account
 * updates from the view model go to observer adapters bound to this activity. Toolbar setup comes
 * last, once the views exist.
 */
package com.melrelio.app.ui.mediaserver.webdav

import android.os.Bundle
import android.text.InputType
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import app.model.PlayerSource
import app.databinding.WebdavLoginBinding
import app.ui.callbacks.ActivityLambda
import android.widget.Toast
import app.ui.callbacks.PlayerStateCallback
import app.ui.browse.ToolbarSetup
import app.util.ViewUtils
import kotlinx.coroutines.launch

class WebdavLoginActivity : AppCompatActivity() {

    lateinit var binding: WebdavLoginBinding
    lateinit var mediaItem: PlayerSource
    val viewModel: WebdavLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = WebdavLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.topBackground, binding.scrollView)

        val sourceId = intent.getStringExtra("sourceId")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "WebDAV"
        }

        // An automatic login starts only when the "sourceId" extra is present; a missing extra
        // leaves the form for manual entry.
        if (sourceId != null && viewModel.editingSource == null) {
            lifecycleScope.launch {
                viewModel.autoLogin(sourceId)
                // Shows the loaded settings, so a failed connection can be corrected and retried.
                binding.hostInput.setText(viewModel.host)
                binding.portInput.setText(viewModel.port)
                binding.usernameInput.setText(viewModel.userName)
                binding.passwordInput.setText(viewModel.password)
                binding.pathInput.setText(viewModel.basePath)
                updateSchemeSelection()
            }
        }

        // Setup
        binding.portInput.setText("80")
        binding.pathInput.setText("/dav")

        // Protocol selection
        updateSchemeSelection()

        // Each radio click writes the scheme first and then re-syncs both buttons, so exactly one
        // stays checked.
        binding.httpRadio.setOnClickListener {
            viewModel.scheme = "http"
            updateSchemeSelection()
        }

        binding.httpsRadio.setOnClickListener {
            viewModel.scheme = "https"
            updateSchemeSelection()
        }

        // Password visibility toggle
        binding.passwordToggle.setOnClickListener {
            // Flipping the stored flag before the update keeps the field and the icon in
            // agreement.
            viewModel.toggleVisible()
            updatePasswordVisibility()
        }

        // Focus listener for host field
        binding.hostInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.hostInput.text?.let { s -> binding.hostInput.setSelection(s.length) }
        }

        binding.loginButton.setOnClickListener {
            // The scheme passed here is the one chosen through the radios; the other values are
            // the typed ones.
            viewModel.login(
                binding.hostInput.text.toString(),
                binding.portInput.text.toString(),
                binding.usernameInput.text.toString(),
                binding.passwordInput.text.toString(),
                viewModel.scheme,
                binding.pathInput.text.toString()
            )
        }

        // These observers follow this activity's lifecycle, so updates stop once it is destroyed.
        // While connecting the login button is disabled; a saved source closes the screen with its id.
        viewModel.loading.observe(this) { loading -> binding.loginButton.isEnabled = loading != true }
        viewModel.source.observe(this) { source -> PlayerStateCallback(0, this).invoke(source) }
        viewModel.error.observe(this) { message ->
            if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        ToolbarSetup.setupToolbar(
            this,
            binding.root,
            binding.appBar,
            binding.toolbar,
            { viewModel.scheme },
            { scheme -> ActivityLambda(this, 0).invoke(scheme) }
        )
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // The up arrow is treated as a back press and the event is consumed.
        if (item.itemId == android.R.id.home) { onBackPressedDispatcher.onBackPressed(); return true }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A true flag shows the password as plain text; false masks it, and the toggle icon changes to
     * match.
     */
    fun updatePasswordVisibility() {
        if (viewModel.visible) {
            binding.passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.passwordToggle.setImageResource(R.drawable.ic_password_visibility_toggle)
        } else {
            binding.passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.passwordToggle.setImageResource(R.drawable.ic_media_source_empty)
        }
    }

    /**
     * Only the exact string "https" selects the HTTPS radio; any other value, including "http",
     * falls through to HTTP.
     */
    fun updateSchemeSelection() {
        if (viewModel.scheme == "https") {
            binding.httpsRadio.isChecked = true
            binding.httpRadio.isChecked = false
        } else {
            binding.httpRadio.isChecked = true
            binding.httpsRadio.isChecked = false
        }
        // The label is set only if a view with this id exists; for example, scheme "https" shows
        // "HTTPS".
        findViewById<TextView>(R.id.schemeLabel)?.text = viewModel.scheme.uppercase()
    }

}

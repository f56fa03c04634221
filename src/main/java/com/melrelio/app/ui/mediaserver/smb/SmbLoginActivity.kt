/*
 * Presents an SMB login form and passes its connection settings to SmbLoginViewModel. onCreate
 * builds the view, sets up the toolbar and starts an automatic login when the launching intent
 * carries a source id. It then wires the password toggle and the login button and subscribes
 * handlers to the view model's connection, library and accounts streams. The view model holds the
 * field values and the visibility flag, so they survive recreation.
 */
package com.melrelio.app.ui.mediaserver.smb

import android.os.Bundle
import android.text.InputType
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.model.PlayerSource
import app.databinding.SmbLoginBinding
import com.melrelio.app.ui.account.AccountActionCallback
import android.widget.Toast
import app.ui.browse.ToolbarSetup
import app.util.ViewUtils
import com.melrelio.app.R
import kotlinx.coroutines.launch

class SmbLoginActivity : AppCompatActivity() {

    lateinit var binding: SmbLoginBinding
    lateinit var mediaItem: PlayerSource
    /**
     * Obtained through viewModels(), so the same instance is returned after a configuration
     * change.
     */
    val viewModel: SmbLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = SmbLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)

        val sourceId = intent.getStringExtra("sourceId")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "SMB"
        }

        if (sourceId != null && viewModel.editingSource == null) {
            // Runs only when the intent has a "sourceId" extra; otherwise the form starts from its
            // defaults.
            lifecycleScope.launch {
                viewModel.autoLogin(sourceId)
                // Shows the loaded settings, so a failed connection can be corrected and retried.
                binding.hostInput.setText(viewModel.host)
                binding.usernameInput.setText(viewModel.username)
                binding.passwordInput.setText(viewModel.password)
                binding.domainInput.setText(viewModel.domain)
                binding.portInput.setText(viewModel.port)
            }
        }

        // Setup
        binding.portInput.setText("445")

        // Password visibility toggle
        binding.passwordToggle.setOnClickListener {
            // The flag is flipped before updatePasswordVisibility runs, because that method reads
            // the new value.
            viewModel.togglePasswordVisibility()
            updatePasswordVisibility()
        }

        binding.loginButton.setOnClickListener {
            // The view model takes the typed values and keeps them, so they survive recreation.
            viewModel.login(
                binding.hostInput.text.toString(),
                binding.portInput.text.toString(),
                binding.usernameInput.text.toString(),
                binding.passwordInput.text.toString(),
                binding.domainInput.text.toString()
            )
        }

        // Each observer is bound to this activity's lifecycle, so results from autoLogin or login
        // arrive only while it is active.
        viewModel.loading.observe(this) { loading -> binding.loginButton.isEnabled = loading != true }
        viewModel.error.observe(this) { message ->
            if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        viewModel.savedSource.observe(this) { source -> AccountActionCallback(3, this).invoke(source) }

        ToolbarSetup.setupToolbar(this, binding.root, binding.appBar, binding.toolbar)
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // Sends the toolbar's up arrow through the back dispatcher so it acts like a system back
        // press; returning true consumes the click.
        if (item.itemId == android.R.id.home) { onBackPressedDispatcher.onBackPressed(); return true }
        return super.onOptionsItemSelected(item)
    }

    fun updatePasswordVisibility() {
        if (viewModel.passwordVisible) {
            binding.passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.passwordToggle.setImageResource(R.drawable.ic_password_visibility_toggle)
        } else {
            binding.passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.passwordToggle.setImageResource(R.drawable.ic_media_source_empty)
        }
    }

}

package com.melrelio.app.ui.aliyun

import com.melrelio.app.service.ServiceHosts
import com.melrelio.app.service.aliyun.GarroFenApiClient
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import app.analytics.AnalyticsEvents
import app.data.SourceUtils
import app.analytics.getLocalizedString
import app.data.model.MediaSourceService
import app.ui.binding.ActivityAliyunLoginBinding
import app.debug.InsetsPaddingHelper
import app.model.PlayerSource
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.Toast
import java.security.MessageDigest
import java.util.UUID

class GarroFenLoginActivity : AppCompatActivity() {
    
    private lateinit var binding: ActivityAliyunLoginBinding
    private lateinit var appContainer: MediaSourceService
    
    private val viewModel: GarroFenLoginViewModel by viewModels()
    
    internal var progressDialog: ProgressDialog? = null
    
    /**
     * pendingState and codeVerifier live in the companion, so every instance of this activity in the process
     * shares them. A callback delivered to a new instance still finds the values used by the instance
     * that opened the browser. If the process dies in between, it is null and the callback is
     * rejected as invalid_state.
     */
    companion object {
        private const val TAG = "GarroFenLoginActivity"

        // OAuth state of the authorization request currently in progress
        private var pendingState: String? = null

        /**
         * Made anew with each request's state and shared the same way. The authorization URL carries only its S256
         * challenge (BASE64URL of its SHA-256, unpadded); the verifier itself goes with the code to the token exchange.
         */
        private var codeVerifier = ""
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Enable edge-to-edge
        enableEdgeToEdge()
        
        binding = ActivityAliyunLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Apply window insets
        InsetsPaddingHelper.applyInsetsPadding(
            binding.root,
            binding.appBar,
            binding.topBackground,
            binding.contentContainer
        )
        
        val authService = GarroFenApiClient.fromPlayerSource(
            applicationContext,
            PlayerSource(type = "aliyun")
        )
        appContainer = MediaSourceService.getInstance(application)
        
        // Set up toolbar
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        
        // Observe login state
        viewModel.state.observe(this) { state ->
            when (state) {
                is GarroFenLoginViewModel.LoginState.Loading -> {}
                is GarroFenLoginViewModel.LoginState.Success -> {
                    progressDialog?.dismiss()
                    progressDialog = null
                    finish()
                }
                is GarroFenLoginViewModel.LoginState.Error -> {
                    progressDialog?.dismiss()
                    progressDialog = null

                    AlertDialog.Builder(this)
                        .setTitle("Login Error")
                        .setMessage(state.message)
                        .setPositiveButton("Try Again") { _, _ ->
                            viewModel.resetState()
                            // Opens a new authorization request with a new state, so a late
                            // callback from the failed attempt no longer matches.
                            startBrowserLogin()
                        }
                        .setNegativeButton("Cancel") { _, _ ->
                            finish()
                        }
                        .show()
                }
                is GarroFenLoginViewModel.LoginState.Idle -> {}
            }
        }
        
        // Handle intent for deep link callback (this will also start browser login if no callback)
        // Skipped on recreation: the intent was already handled and the view model keeps its state.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace the stored intent so getIntent() returns this callback rather than the earlier
        // launch intent.
        setIntent(intent)
        handleIntent(intent)
    }
    
    /**
     * Handle incoming intent - either callback from browser or start new login
     */
    private fun handleIntent(intent: Intent?) {
        intent?.let {
            val action = it.action
            val data = it.data
            
            // The query is stripped before logging so the code and state never reach the log.
            HMLog.d(TAG, "handleIntent - Action: $action, Data: ${data?.buildUpon()?.clearQuery()?.build()}")
            
            // Check if this is a callback from external browser
            if (Intent.ACTION_VIEW == action && data != null) {
                HMLog.d(TAG, "Handling deep link callback: ${data.buildUpon().clearQuery().build()}")
                
                val code = data.getQueryParameter("code")
                val error = data.getQueryParameter("error")
                val errorDescription = data.getQueryParameter("error_description")
                val returnedState = data.getQueryParameter("state")
                
                if (!code.isNullOrEmpty()) {
                    val expectedState = pendingState
                    // A code is accepted only when a request is pending and the returned state
                    // matches it exactly. A callback without a state parameter fails this check.
                    if (expectedState == null || returnedState != expectedState) {
                        HMLog.w(TAG, "Authorization code with unexpected state ignored")
                        viewModel.showError(getLocalizedString(R.string.error_oauth, "invalid_state"))
                    } else {
                        // Cleared before the exchange, so the same callback delivered a second
                        // time is rejected.
                        pendingState = null
                        // Got authorization code, exchange for tokens
                        HMLog.d(TAG, "Got authorization code from deep link")
                        viewModel.login(code, codeVerifier)
                    }
                } else if (!error.isNullOrEmpty()) {
                    // Authorization error
                    val message = errorDescription ?: error
                    HMLog.e(TAG, "Authorization error from deep link: $message")
                    viewModel.showError(getLocalizedString(R.string.error_oauth, message))
                } else {
                    HMLog.w(TAG, "No code or error found in deep link callback")
                    viewModel.showError(getLocalizedString(R.string.error_no_code))
                }
            } else {
                // This is a new login intent from the app, so start the browser login
                startBrowserLogin()
            }
        } ?: run {
            // No intent, start browser login
            startBrowserLogin()
        }
    }
    
    /**
     * Start login flow by opening external browser for OAuth2.0 authorization
     */
    private fun startBrowserLogin() {
        // Log source login
        AnalyticsEvents.trackSourceAddAttempt("aliyun")

        // Each attempt overwrites any earlier state and verifier, so only the latest request's callback is
        // accepted.
        val state = UUID.randomUUID().toString()
        pendingState = state
        codeVerifier = UUID.randomUUID().toString()

        // Build authorization URL with PKCE
        val authUrl = ServiceHosts.aliyunOpenApi + "/oauth/authorize?" +
                "client_id=YOUR_ALIYUN_CLIENT_ID&" +
                "redirect_uri=${Uri.encode("sampleapp://sampleapp.example/garrofen/callback")}&" +
                "scope=user:base,file:all:read,file:all:write&" +
                "code_challenge=${Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII)), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)}&" +
                "code_challenge_method=S256&" +
                "state=${Uri.encode(state)}&" +
                "response_type=code"

        HMLog.d(TAG, "Starting external browser login with URL: $authUrl")

        // Any failure opening the browser becomes an Error state, which shows the retry dialog
        // instead of leaving a blank screen.
        try {
            val uri = authUrl.toUri()
            SourceUtils.openExternalLink(this, uri)
            Toast.makeText(this, getLocalizedString(R.string.toast_browser_opened), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to start external browser", e)
            viewModel.showError(getLocalizedString(R.string.error_browser_failed))
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        progressDialog = null
    }
}

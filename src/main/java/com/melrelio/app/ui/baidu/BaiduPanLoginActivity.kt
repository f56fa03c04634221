/*
 * Runs a browser-based OAuth authorization-code login for the Baidu source. It opens the authorize
 * page in an external browser and takes the redirect back as a VIEW intent carrying code, error
 * and state. handleIntent routes every incoming intent, from onCreate on first creation or from
 * onNewIntent later, either to a fresh browser request or to the callback check. Outcomes go to
 * BaiduPanLoginViewModel, and its observed state either closes the activity or shows a retry
 * dialog.
 */
package com.melrelio.app.ui.baidu

import com.melrelio.app.service.ServiceHosts
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import baidu.api.BaiduPanApiClient
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import app.analytics.AnalyticsEvents
import app.data.SourceUtils
import app.analytics.getLocalizedString
import app.data.model.MediaSourceService
import app.ui.binding.ActivityBaiduLoginBinding
import app.debug.InsetsPaddingHelper
import app.model.PlayerSource
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import java.util.UUID

class BaiduPanLoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBaiduLoginBinding
    private lateinit var appContainer: MediaSourceService
    var progressDialog: ProgressDialog? = null

    private val viewModel: BaiduPanLoginViewModel by viewModels()


    /**
     * pendingState lives in the companion, so every instance in the process shares it, and the
     * instance that gets the redirect checks it against the value set by whichever instance opened
     * the browser; after a process restart it is null again.
     */
    companion object {
        private const val TAG = "BaiduPanLoginActivity"

        // OAuth state of the authorization request currently in progress
        private var pendingState: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enable edge-to-edge
        enableEdgeToEdge()

        binding = ActivityBaiduLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply window insets
        InsetsPaddingHelper.applyInsetsPadding(
            binding.root,
            binding.appBar,
            binding.topBackground,
            binding.contentContainer
        )

        val authService = BaiduPanApiClient(
            PlayerSource(type = "baidu"),
            applicationContext
        )
        appContainer = MediaSourceService.getInstance(application)

        // Set up toolbar
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Observe UI state
        viewModel.state.observe(this) { uiState ->
            when (uiState) {
                is BaiduPanLoginViewModel.UiState.Loading -> {}
                is BaiduPanLoginViewModel.UiState.Success -> {
                    // The dialog is dismissed and cleared before finish so it is not left attached
                    // to a finishing window.
                    progressDialog?.dismiss()
                    progressDialog = null
                    finish()
                }
                is BaiduPanLoginViewModel.UiState.Error -> {
                    progressDialog?.dismiss()
                    progressDialog = null
                    
                    AlertDialog.Builder(this)
                        .setTitle("Login Error")
                        .setMessage(uiState.message)
                        .setPositiveButton("Try Again") { _, _ ->
                            viewModel.resetState()
                            // resetState runs first so the view model leaves Error before the new
                            // attempt; startBrowserLogin then replaces pendingState, so a late
                            // redirect from the earlier attempt fails the state check.
                            startBrowserLogin()
                        }
                        .setNegativeButton("Cancel") { _, _ ->
                            finish()
                        }
                        .show()
                }
                is BaiduPanLoginViewModel.UiState.Idle -> {}
            }
        }

        // Handle intent for deep link callback (this will also start browser login if no callback)
        // Skipped on recreation: the intent was already handled and the view model keeps its state.
        if (savedInstanceState == null) {
            // A plain launch therefore opens the browser here, while a cold start by the redirect
            // itself goes straight to the state check and, with pendingState still null, is
            // rejected as invalid_state.
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the callback that was just delivered to this
        // running instance.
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

            // The query is stripped before logging, so the code and state values never reach the
            // log.
            HMLog.d(TAG, "handleIntent - Action: $action, Data: ${data?.buildUpon()?.clearQuery()?.build()}")

            // Check if this is a callback from external browser
            if (Intent.ACTION_VIEW == action && data != null) {
                HMLog.d(TAG, "Handling deep link callback: ${data.buildUpon().clearQuery().build()}")

                val code = data.getQueryParameter("code")
                val error = data.getQueryParameter("error")
                val errorDescription = data.getQueryParameter("error_description")
                val returnedState = data.getQueryParameter("state")

                // If a redirect carries both code and error, the code branch wins and the error is
                // ignored.
                if (!code.isNullOrEmpty()) {
                    val expectedState = pendingState
                    // The match must be exact: with pendingState "abc", a returned state of null
                    // or "abd" is refused and no token exchange is started.
                    if (expectedState == null || returnedState != expectedState) {
                        HMLog.w(TAG, "Authorization code with unexpected state ignored")
                        viewModel.postError(getLocalizedString(R.string.error_oauth, "invalid_state"))
                    } else {
                        // Clearing the state before the exchange means a second delivery of the
                        // same redirect finds null and is rejected instead of redeeming the code
                        // twice.
                        pendingState = null
                        // Got authorization code, exchange for tokens
                        HMLog.d(TAG, "Got authorization code from deep link")
                        viewModel.signInWithCode(code)
                    }
                } else if (!error.isNullOrEmpty()) {
                    // Authorization error
                    val message = errorDescription ?: error
                    HMLog.e(TAG, "Authorization error from deep link: $message")
                    viewModel.postError(getLocalizedString(R.string.error_oauth, message))
                } else {
                    HMLog.w(TAG, "No code or error found in deep link callback")
                    // This branch covers a VIEW intent whose URI has neither a non-empty code nor
                    // a non-empty error, such as an empty query.
                    viewModel.postError(getLocalizedString(R.string.error_no_code))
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
        AnalyticsEvents.trackSourceAddAttempt("baidu")
        // A new random device_id is made for each attempt and is not kept after the URL is built.
        val deviceId = UUID.randomUUID().toString()
        val state = UUID.randomUUID().toString()
        pendingState = state
        val encodedRedirectUri = java.net.URLEncoder.encode("sampleapp://sampleapp.example/callback/baidupan", "UTF-8")
        var authUrl = ServiceHosts.get("baidu_openapi", "https://openapi.baidu.com") + "/oauth/2.0/authorize?" +
                "response_type=code&" +
                "client_id=YOUR_BAIDU_CLIENT_ID&" +
                "redirect_uri=$encodedRedirectUri&" +
                "scope=basic,netdisk&" +
                "device_id=$deviceId&display=mobile&" +
                "state=${java.net.URLEncoder.encode(state, "UTF-8")}"

        HMLog.d(TAG, "Starting external browser login with URL: $authUrl")

        // Any exception from parsing or opening the link becomes an Error state, which the
        // observer shows as the retry dialog; pendingState stays set in that case.
        try {
            val uri = authUrl.toUri()
            SourceUtils.openExternalLink(this, uri)
            Toast.makeText(this, getLocalizedString(R.string.toast_browser_opened_baidu), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to start external browser", e)
            viewModel.postError(getLocalizedString(R.string.error_browser_failed))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here covers an exit by the toolbar or back button while a dialog is still
        // showing.
        progressDialog?.dismiss()
        progressDialog = null
    }
}

package com.melrelio.app.ui.evvanor

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.cloud.evvanor.EvvanorPanApiClient
import com.melrelio.app.R
import com.melrelio.app.databinding.ActivityEvvanorLoginBinding
import com.melrelio.app.utils.HMLog
import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import app.data.model.MediaSourceService
import app.debug.InsetsPaddingHelper
import app.model.PlayerSource
import app.text2.LoginPlayerCallback
import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import java.util.UUID

/**
 * Evvanor drive login. The drive's sign-in page opens in a WebView on this screen, and its
 * redirect to REDIRECT_URI is caught there, so no browser callback has to reach the app. The
 * drive's address is the api_base_url setting of EvvanorPanApiClient.
 */
class EvvanorPanLoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEvvanorLoginBinding
    private lateinit var appContainer: MediaSourceService
    private lateinit var webView: WebView

    /** The progress dialog of the login step in progress, shown and dismissed by LoginPlayerCallback. */
    var progressDialog: ProgressDialog? = null

    private val viewModel: EvvanorPanLoginViewModel by viewModels()

    // OAuth state of the sign-in page currently shown; cleared once its code is accepted
    private var pendingState: String? = null

    companion object {
        private const val TAG = "EvvanorPanLoginActivity"

        private const val REDIRECT_URI = "sampleapp://sampleapp.example/evvanor/callback"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enable edge-to-edge
        enableEdgeToEdge()

        binding = ActivityEvvanorLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply window insets
        InsetsPaddingHelper.applyInsetsPadding(
            binding.root,
            binding.appBarLayout,
            binding.topBackground,
            binding.contentContainer
        )

        appContainer = MediaSourceService.getInstance(application)

        // Set up toolbar
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleRedirect(request.url)
        }
        binding.contentContainer.addView(
            webView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // Loading shows a progress dialog, Success returns the source id and finishes, Error
        // shows the message and stays open.
        viewModel.state.observe(this) { state ->
            LoginPlayerCallback(2, this).invoke(state)
            // A failed exchange opens a fresh sign-in page with a new state. Nothing is reloaded
            // when the page never loaded (no base URL), so an error cannot repeat itself.
            if (state is EvvanorPanLoginViewModel.LoginState.Error && webView.url != null) {
                startLogin()
            }
        }

        startLogin()
    }

    /**
     * Catches the sign-in page's redirect and takes the code from it; every other address loads
     * in the WebView as usual.
     */
    private fun handleRedirect(uri: Uri): Boolean {
        if (!uri.toString().startsWith(REDIRECT_URI)) return false

        // The query is removed before logging so the authorization code and state stay out of the
        // log.
        HMLog.d(TAG, "Handling sign-in redirect: ${uri.buildUpon().clearQuery().build()}")

        val code = uri.getQueryParameter("code")
        val error = uri.getQueryParameter("error")
        val errorDescription = uri.getQueryParameter("error_description")
        val returnedState = uri.getQueryParameter("state")

        if (!code.isNullOrEmpty()) {
            val expectedState = pendingState
            // The code is exchanged only if it answers the page this screen opened.
            if (expectedState == null || returnedState != expectedState) {
                HMLog.w(TAG, "Authorization code with unexpected state ignored")
                viewModel.showError(getLocalizedString(R.string.error_oauth, "invalid_state"))
            } else {
                // One-time use: a repeated redirect fails the state check.
                pendingState = null
                HMLog.d(TAG, "Got authorization code from redirect")
                viewModel.login(code, REDIRECT_URI)
            }
        } else if (!error.isNullOrEmpty()) {
            val message = errorDescription ?: error
            HMLog.e(TAG, "Authorization error from redirect: $message")
            viewModel.showError(getLocalizedString(R.string.error_oauth, message))
        } else {
            HMLog.w(TAG, "No code or error found in redirect")
            viewModel.showError(getLocalizedString(R.string.error_no_code))
        }
        return true
    }

    /**
     * Opens the drive's sign-in page with a new state. Without a base URL setting the error is
     * shown instead.
     */
    private fun startLogin() {
        // Log source login
        AnalyticsEvents.trackSourceAddAttempt("evvanor")
        val state = UUID.randomUUID().toString()
        pendingState = state
        try {
            val authUrl = EvvanorPanApiClient.buildAuthorizeUrl(this, REDIRECT_URI, state)
            HMLog.d(TAG, "Opening sign-in page: ${Uri.parse(authUrl).buildUpon().clearQuery().build()}")
            webView.loadUrl(authUrl)
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to open sign-in page", e)
            viewModel.showError(e.message ?: e.toString())
        }
    }

    /**
     * Called once the view model has stored the new source; brings it into the app's source
     * service, as the QR sign-in does after its insert.
     */
    suspend fun saveSource(source: PlayerSource) {
        appContainer.refreshSource(source)
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        progressDialog = null
        webView.destroy()
    }
}

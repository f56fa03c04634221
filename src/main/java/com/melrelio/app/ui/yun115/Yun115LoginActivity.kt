package com.melrelio.app.ui.yun115

import app.analytics.AnalyticsEvents
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.utils.HMLog
import app.login3.LoginViewModel
import app.login3.ViewModelFactoryProvider
import app.analytics.getLocalizedString
import app.data.SourceUtils
import com.melrelio.app.R

/**
 * 115 login activity.
 *
 * Handles the OAuth callback deep link carrying the authorization code or an error,
 * and otherwise starts the authorization in an external browser.
 */
class Yun115LoginActivity : AppCompatActivity() {

    /**
     * The factory is given this activity, so the view model is scoped to this activity instance.
     */
    private val viewModel: LoginViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    /** The progress dialog of the login step in progress, shown and dismissed by LoginResultHandler. */
    var loadingDialog: ProgressDialog? = null

    /**
     * A launch starts the browser sign-in, or finishes it when it is the callback itself; the
     * result is shown by LoginResultHandler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        viewModel.authState.observe(this, app.login.LoginResultHandler(0, this)::invoke)
        if (savedInstanceState == null) handleIntent(intent)
    }
    
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later getIntent calls see this callback rather than the
        // launch intent.
        setIntent(intent)
        handleIntent(intent)
    }
    
    private fun handleIntent(intent: android.content.Intent) {
        val action = intent.action
        val data = intent.data
        
        // The query is cleared before logging, so the code, state and error values never reach the
        // log.
        HMLog.d("Yun115LoginActivity", "handleIntent - Action: $action, Data: ${data?.buildUpon()?.clearQuery()?.build()}")
        
        if (android.content.Intent.ACTION_VIEW == action && data != null) {
            // Handle deep link callback
            HMLog.d("Yun115LoginActivity", "Handling deep link callback: ${data.buildUpon().clearQuery().build()}")
            
            // Extract authorization code from deep link
            val code = data.getQueryParameter("code")
            val state = data.getQueryParameter("state")
            val error = data.getQueryParameter("error")
            val errorDescription = data.getQueryParameter("error_description")
            
            // When the callback carries both a code and an error, the code wins. Empty values
            // count as absent.
            if (!code.isNullOrEmpty()) {
                HMLog.d("Yun115LoginActivity", "Got authorization code from deep link")
                
                viewModel.handleAuthorizationCode(code, state)
                
            } else if (!error.isNullOrEmpty()) {
                // The readable description is preferred, with the bare error code as fallback.
                val errorMsg = errorDescription ?: error
                HMLog.e("Yun115LoginActivity", "Authorization error from deep link: $errorMsg")
                viewModel.showError(getLocalizedString(R.string.review_by_user, errorMsg))
                
            } else {
                HMLog.w("Yun115LoginActivity", "No code or error found in deep link callback")
                viewModel.showError(getLocalizedString(R.string.review_like_count))
            }
            
        } else {
            // Otherwise start the login in an external browser
            AnalyticsEvents.trackSourceAddAttempt("115")
            
            // Generate a random state and store it for the callback
            val state = java.util.UUID.randomUUID().toString()
            val prefs = getSharedPreferences("yun115_prefs", MODE_PRIVATE)
            // This overwrites any earlier state, so only the most recent attempt's value stays
            // stored. apply writes to disk asynchronously.
            prefs.edit().putString("yun115_oauth_state", state).apply()
            
            // Build the authorization URL for the external browser
            val redirectUri = java.net.URLEncoder.encode("exampleapp://www.videoapp.example/yun115/callback", "UTF-8")
            // Only the redirect URI needs encoding. A random UUID contains just hex digits and
            // hyphens.
            val authUrl = "${prefs.getString("authorize_url", null) ?: "https://passportapi.115.com/open/authorize"}?client_id=YOUR_CLIENT_ID&redirect_uri=$redirectUri&response_type=code&state=$state"
            HMLog.d("Yun115LoginActivity", "Starting external browser login with URL: $authUrl")
            
            // The toast appears only when opening the link does not throw. A failure shows the
            // error instead.
            try {
                val uri = android.net.Uri.parse(authUrl)
                SourceUtils.openExternalLink(this, uri)
                Toast.makeText(this, getLocalizedString(R.string.yun115_continue_in_browser), Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                HMLog.e("Yun115LoginActivity", "Failed to start external browser", e)
                viewModel.showError(getLocalizedString(R.string.rating_label_masterpiece))
            }
        }
    }

    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val CLASS_FLAGS = 0
    }
}

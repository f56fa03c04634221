/*
 * Receives raw JSON strings and hands each one to a CaptchaMessageHandler with the provider,
 * result callback and loading state.
 */
package com.melrelio.app.ui.account

import app.catalog.auth.CaptchaChallenge
import app.account.CaptchaProvider
import androidx.compose.runtime.MutableState

/**
 * @param webView NestedScrollWebView
 * @param provider CaptchaProvider
 * @param onResult Function1<CaptchaChallenge?, Unit>
 * @param loadingState MutableState<AccountState>
 */
internal class RawJsonHandler(
    private val webView: NestedScrollWebView,
    private val provider: CaptchaProvider,
    private val onResult: (CaptchaChallenge?) -> Unit,
    private val loadingState: MutableState<AccountState>,
) : (String) -> Unit {

    override operator fun invoke(rawJson: String) {
        // View.post queues the handler to run on the UI thread, so this can be called from other
        // threads.
        webView.post(
            CaptchaMessageHandler(webView, provider, onResult, rawJson, loadingState)
        )
    }
}

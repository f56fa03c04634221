/*
 * Adapts the page bridge's string callback: each raw JSON message is wrapped in a
 * CaptchaMessageHandler and queued with webView.post rather than handled on the caller's stack.
 */
package com.melrelio.app.ui.account

import androidx.compose.runtime.MutableState
import app.catalog.auth.CaptchaChallenge
import app.account.CaptchaProvider

class JsonBridgeCallback(
    val webView: NestedScrollWebView,
    val provider: CaptchaProvider,
    val callback: (CaptchaChallenge?) -> Unit,
    val state: MutableState<AccountState>,
) : (String) -> Unit {
    override fun invoke(rawJson: String) {
        webView.post(CaptchaMessageHandler(webView, provider, callback, rawJson, state))
    }
}

/*
 * Resets the captcha only when key is positive. It first clears the nonce. With a live WebView and
 * no CaptchaError, it sets ActiveState and calls the provider's reset script in place. Otherwise
 * it returns to IdleState and increments webViewKey.
 */
package com.melrelio.app.ui.account

import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.account.CaptchaProvider

private suspend fun runCaptchaReset(
    key: Int,
    nonceState: (String?) -> Unit,
    activeWebView: MutableState<WebView?>,
    provider: CaptchaProvider,
    state: MutableState<AccountState>,
    webViewKey: MutableIntState
) {
    if (key <= 0) return

    nonceState(null)
    val webView = activeWebView.value
    // A CaptchaError state takes the else branch even when a WebView exists, so webViewKey changes
    // instead of the script running.
    if (webView != null && state.value !is CaptchaError) {
        state.value = ActiveState.Instance
        val resetScript = if (provider == CaptchaProvider.ALIYUN_CAPTCHA) {
            "if(window.melrelioAliyunCaptcha){window.melrelioAliyunCaptcha.reset();}"
        } else {
            "if(window.melrelioTurnstile){window.melrelioTurnstile.reset();}"
        }
        webView.evaluateJavascript(resetScript, null)
    } else {
        state.value = IdleState.Instance
        webViewKey.intValue++
    }
}

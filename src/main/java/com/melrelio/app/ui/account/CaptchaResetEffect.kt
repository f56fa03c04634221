/*
 * Two paths can follow a positive reset trigger: the widget in a live, non-failed WebView is reset
 * in place through JavaScript, or the flow falls back to idle and counts a new attempt. The
 * trigger is always handed back through onResetConsumed first.
 */
package com.melrelio.app.ui.account

import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.account.CaptchaProvider

/**
 * Resets the loaded captcha widget through JS, or, without a usable WebView,
 * returns to the idle state and bumps the attempt counter to reload it.
 */
internal suspend fun CaptchaResetEffect(
    resetTrigger: Int,
    onResetConsumed: (Any?) -> Unit,
    captchaProvider: CaptchaProvider,
    webViewRef: MutableState<WebView?>,
    resultState: MutableState<AccountState>,
    attemptCount: MutableIntState,
) {
    // Zero or a negative trigger means no reset was requested, so nothing is consumed or changed.
    if (resetTrigger <= 0) return

    onResetConsumed(null)
    val webView = webViewRef.value
    // A view already in CaptchaError takes the reload branch, so JavaScript reset is only tried on
    // a page that has not failed.
    if (webView != null && resultState.value !is CaptchaError) {
        resultState.value = BusyState.Instance
        // Each script checks for its global first, so it does nothing if the widget object is
        // absent; the result callback is null and any outcome is ignored.
        val script = if (captchaProvider == CaptchaProvider.ALIYUN_CAPTCHA) {
            "if(window.melrelioAliyunCaptcha){window.melrelioAliyunCaptcha.reset();}"
        } else {
            "if(window.melrelioTurnstile){window.melrelioTurnstile.reset();}"
        }
        webView.evaluateJavascript(script, null)
    } else {
        resultState.value = IdleState.Instance
        // IdleState also arms the 15-second check in CaptchaTimeoutEffect, and the incremented
        // counter signals the reload.
        attemptCount.intValue++
    }
}

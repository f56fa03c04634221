package com.melrelio.app.ui.account

import app.account.CaptchaProvider
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Once [restartSignal] is positive, resets the captcha widget: through its JS reset when
 * the WebView exists and no error is shown, otherwise by bumping [resetCount].
 */
suspend fun captchaResetJob(
    restartSignal: Int,
    onRestart: (Any?) -> Unit,
    provider: CaptchaProvider,
    webViewState: MutableState<WebView?>,
    captchaState: MutableState<AccountState>,
    resetCount: MutableIntState,
) {
    // Zero or negative signals do nothing, so the starting value never triggers a reset.
    if (restartSignal > 0) {
        // Called with null before any reset work starts.
        onRestart(null)
        val wv = webViewState.value
        // An error page has no widget to reset, so that case reloads through resetCount.
        if (wv != null && captchaState.value !is CaptchaError) {
            captchaState.value = BusyState.Instance
            val js = when (provider) {
                CaptchaProvider.ALIYUN_CAPTCHA -> {
                    """if(window.melrelioAliyunCaptcha){window.melrelioAliyunCaptcha.reset();}"""
                }
                else -> {
                    """if(window.melrelioTurnstile){window.melrelioTurnstile.reset();}"""
                }
            }
            // The script checks the global first, so a page without the widget ignores it.
            wv.evaluateJavascript(js, null)
        } else {
            captchaState.value = IdleState.Instance
            resetCount.intValue += 1
        }
    }
}

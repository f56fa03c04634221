/*
 * This client watches the captcha page's lifecycle in the WebView and writes load failures into
 * the shared state the captcha UI reads. For Turnstile, each page start injects a melrelioTurnstile
 * message handler. The handler serializes each message to JSON and forwards it to a
 * melrelioTurnstileBridge object, but only when the page defines one. Other providers get no script.
 * Only main-frame failures count, so a failing subresource does not end the flow.
 */
package com.melrelio.app.ui.account

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.account.CaptchaProvider
import com.melrelio.app.utils.HMLog

// ── WebView client ──

/**
 * Installs the Turnstile message shim on page start and reports main-frame
 * load failures of the captcha page as [CaptchaError].
 */
internal class CaptchaWebViewClient(
    private val provider: CaptchaProvider,
    private val webErrorState: MutableState<AccountState>,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Turnstile 的 webkit messageHandlers 兼容桥接
        if (provider == CaptchaProvider.TURNSTILE && view != null) {
            val shim = """
                window.webkit = window.webkit || {};
                window.webkit.messageHandlers = window.webkit.messageHandlers || {};
                window.webkit.messageHandlers.melrelioTurnstile = {
                    postMessage: function(msg) {
                        if (window.melrelioTurnstileBridge) {
                            window.melrelioTurnstileBridge.postMessage(JSON.stringify(msg));
                        }
                    }
                };
            """.trimIndent()
            // The || fallbacks keep any existing window.webkit and messageHandlers objects and
            // only set the melrelioTurnstile entry.
            view.evaluateJavascript(shim, null)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // A null request counts as not main-frame and is ignored.
        if (request?.isForMainFrame != true) return
        HMLog.w("CatalogCaptcha", "Captcha main frame error: code=${error?.errorCode} desc=${error?.description}")
        // A null error is reported as code 0, after the network- prefix.
        webErrorState.value = CaptchaError("network-${error?.errorCode ?: 0}")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        if (request?.isForMainFrame != true) return
        // A missing response defaults to 200, which the next check treats as success.
        val statusCode = errorResponse?.statusCode ?: 200
        // Only statuses of 400 and above become errors; for example, 404 yields
        // CaptchaError("http-404").
        if (statusCode < 400) return
        HMLog.w("CatalogCaptcha", "Captcha main frame HTTP error: status=$statusCode")
        webErrorState.value = CaptchaError("http-$statusCode")
    }
}

package com.melrelio.app.ui.account

import android.webkit.JavascriptInterface

/** The object the captcha page posts its JSON messages to; each goes to [onMessage]. */
class CatalogCaptchaJsBridge(private val onMessage: (String) -> Unit) {
    @JavascriptInterface
    fun postMessage(json: String) = onMessage(json)
}

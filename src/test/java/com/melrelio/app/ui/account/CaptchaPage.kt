package com.melrelio.app.ui.account

import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import testing.AppHarness
import java.net.URL

// What a user's tap on the captcha stand-in's button does, which Robolectric's WebView can't run: the page the
// WebView loaded is fetched and the message its button posts is handed to the bridge the app registered.
object CaptchaPage {
    fun solve() {
        AppHarness.awaitUntil("the captcha page") { webView() != null }
        val webView = webView()!!
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        val bridge = shadowOf(webView).getJavascriptInterface(Regex("data-bridge=\"([^\"]+)\"").find(page)!!.groupValues[1]) as CatalogCaptchaJsBridge
        bridge.postMessage(Regex("data-message='([^']+)'").find(page)!!.groupValues[1])
        AppHarness.settle()
    }

    private fun webView(): WebView? = AppHarness.windowRoots().flatMap { AppHarness.allViews(it) }.filterIsInstance<WebView>().lastOrNull()
}

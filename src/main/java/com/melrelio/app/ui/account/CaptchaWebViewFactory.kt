/*
 * Builds a full-size, transparent, scrollbar-free WebView for a captcha page, with JavaScript, DOM
 * storage and cookies (including third-party) enabled. A RawJsonHandler sits behind a JavaScript
 * bridge and receives page results, passing them to onToken or errorState. A CaptchaWebViewClient
 * also reports into errorState. The view is stored in webViewState and then starts loading url.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.account.CaptchaProvider
import app.catalog.auth.CaptchaChallenge

fun createCaptchaWebView(
    context: Context,
    url: String,
    provider: CaptchaProvider,
    onToken: (CaptchaChallenge?) -> Unit,
    errorState: MutableState<AccountState>,
    reloadKey: MutableIntState,
    webViewState: MutableState<WebView?>
): NestedScrollWebView =
    NestedScrollWebView(context).also { wv ->
        wv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        wv.setBackgroundColor(Color.TRANSPARENT)
        wv.isVerticalScrollBarEnabled = false
        wv.isHorizontalScrollBarEnabled = false
        wv.overScrollMode = View.OVER_SCROLL_NEVER
        wv.settings.javaScriptEnabled = true; wv.settings.domStorageEnabled =
        true; wv.settings.useWideViewPort = true
        wv.settings.loadWithOverviewMode = false
        wv.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        wv.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // CookieManager is a process-wide singleton, so these settings apply to every WebView in
        // the app, not only this one.
        android.webkit.CookieManager.getInstance().setAcceptCookie(true)
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true)
        wv.webChromeClient = WebChromeClient()
        val handler = RawJsonHandler(wv, provider, onToken, errorState)
        val bridge = CatalogCaptchaJsBridge(handler)
        // The same bridge object is exposed under two global names, so a page built for either
        // provider reaches the same handler.
        wv.addJavascriptInterface(bridge, "melrelioAliyunCaptchaBridge")
        wv.addJavascriptInterface(bridge, "melrelioTurnstileBridge")
        wv.webViewClient = CaptchaWebViewClient(provider, errorState)
        // The tag records the url and the reload counter at creation time. The view is published
        // to webViewState before loadUrl starts.
        wv.tag = Pair(url, reloadKey.intValue); webViewState.value = wv; wv.loadUrl(url)
    }

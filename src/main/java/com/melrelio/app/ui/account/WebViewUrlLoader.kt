@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.melrelio.app.ui.account

import android.webkit.WebSettings
import androidx.compose.runtime.MutableIntState

/**
 * Loads [url] into the view only when the url or [reloadCount] changed since the last load.
 * A positive reload count bypasses the cache.
 */
internal fun WebViewUrlLoader(
    url: String,
    reloadCount: MutableIntState,
): (NestedScrollWebView) -> Unit = { view ->
    val tag = url to reloadCount.intValue
    if (view.tag != tag) {
        // The tag is set before loading, so later calls with the same url and count compare equal
        // (Pair equality) and skip. For example ("a", 0) then ("a", 1) triggers a reload.
        view.tag = tag
        // Only the first load (count 0) may be served from cache. Every explicit reload fetches
        // fresh.
        view.settings.cacheMode = if (reloadCount.intValue > 0) {
            WebSettings.LOAD_NO_CACHE
        } else {
            WebSettings.LOAD_DEFAULT
        }
        view.loadUrl(url)
    }
}

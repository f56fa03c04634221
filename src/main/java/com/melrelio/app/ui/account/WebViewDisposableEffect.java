/*
 * Cleanup that runs when the effect leaves composition. It stops loading in the held WebView,
 * destroys it, and clears the state to null.
 */
package com.melrelio.app.ui.account;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class WebViewDisposableEffect implements DisposableEffectResult {
  public final MutableState webViewState;

  public WebViewDisposableEffect(MutableState state) {
    this.webViewState = state;
  }

  @Override
  public final void dispose() {
    MutableState state = this.webViewState;

    WebView currentWebView = (WebView)state.getValue();
    if (currentWebView != null) {
      currentWebView.stopLoading();
    }

    // Each step skips a null value, so an already cleared state just gets null written again. A
    // value that is not a WebView throws ClassCastException.
    WebView destroyedWebView = (WebView)state.getValue();
    if (destroyedWebView != null) {
      destroyedWebView.destroy();
    }

    state.setValue(null);
  }
}

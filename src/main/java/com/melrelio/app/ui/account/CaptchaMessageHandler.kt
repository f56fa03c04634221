/*
 * Handles one JSON message from the captcha page, queued by webView.post: its type field drives
 * the shared AccountState and, for final outcomes, the callback with a proof or null.
 */
package com.melrelio.app.ui.account

import androidx.compose.runtime.MutableState
import com.google.gson.JsonParser
import com.melrelio.app.utils.HMLog
import app.catalog.auth.AliyunCaptchaChallenge
import app.catalog.auth.CaptchaChallenge
import app.account.CaptchaProvider
import app.catalog.auth.TurnstileChallenge

class CaptchaMessageHandler(
    val webView: NestedScrollWebView,
    val provider: CaptchaProvider,
    val callback: (CaptchaChallenge?) -> Unit,
    val json: String,
    val state: MutableState<AccountState>,
) : Runnable {
    override fun run() {
        // Malformed or non-object JSON is dropped silently.
        val payload = runCatching { JsonParser.parseString(json).asJsonObject }.getOrNull() ?: return
        // A missing type also returns; unknown types match no branch and change nothing.
        when (payload.get("type")?.asString ?: return) {
            "ready", "interactive" -> {
                // Keeps a VerifiedState from being reset when the widget reports ready again.
                if (state.value !is VerifiedState) {
                    state.value = BusyState.Instance
                }
                webView.requestLayout()
                webView.invalidate()
            }
            "token" -> {
                // Whitespace-only tokens trim to empty and are treated as an error.
                val token = payload.get("token")?.asString?.trim().orEmpty()
                if (token.isNotEmpty()) {
                    val proof =
                        if (provider == CaptchaProvider.ALIYUN_CAPTCHA) {
                            AliyunCaptchaChallenge(token)
                        } else {
                            TurnstileChallenge(token)
                        }
                    state.value = VerifiedState(proof)
                    callback(proof)
                } else {
                    state.value = CaptchaError("empty-token")
                    callback(null)
                }
            }
            "expired", "fail" -> {
                // Expiry or failure returns to BusyState, not an error state, and passes null to
                // the callback.
                state.value = BusyState.Instance
                callback(null)
            }
            "error" -> {
                // Falls back to the code "error" when the message has none.
                val code = payload.get("code")?.asString ?: "error"
                HMLog.w("CatalogCaptcha", "Bridge reported captcha error: $code")
                state.value = CaptchaError(code)
                callback(null)
            }
        }
    }
}

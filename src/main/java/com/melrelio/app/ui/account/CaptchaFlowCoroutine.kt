/*
 * Runs one step of an email-code sign-in. On a first pass it reads the auth config, picks a
 * captcha provider and insists on a solved challenge. It then requests an email code for the
 * session key. Results, cooldowns and errors are written back into the Compose state holders
 * passed in, which the caller shares with its UI.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.account.ApiException2
import app.catalog.auth.CaptchaChallenge
import app.account.CaptchaProvider
import app.account.CatalogAccountService
import app.account.CatalogAuthCaptchaConfig
import app.account.CatalogEmailCodeChallenge
import app.account.RateLimitError
import com.melrelio.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class CaptchaFlowCoroutine(
    private val repository: CatalogAccountService,
    private val context: Context,
    private val sessionKey: String,
    private val isLoading: MutableState<Boolean>,
    private val captchaProvider: MutableState<CaptchaProvider>,
    private val captchaChallenge: MutableState<CaptchaChallenge?>,
    private val errorMessage: MutableState<String?>,
    private val verificationSession: MutableState<CatalogEmailCodeChallenge?>,
    private val statusText: MutableState<String>,
    private val cooldownUntil: MutableLongState,
    private val focusRequester: FocusRequester,
    private val failureCount: MutableIntState,
    private val busyState: MutableState<Boolean>
) {
    /**
     * When isLoading is already true, the config lookup and captcha check are skipped, and the
     * request goes straight out with whatever challenge is currently held.
     */
    suspend operator fun invoke() {
        try {
            if (!isLoading.value) {
                val captchaConfig: CatalogAuthCaptchaConfig = repository.fetchAuthConfig()
                val aliyun = captchaConfig.aliyunCaptcha
                // Aliyun counts as usable only when it is enabled and both prefix and sceneId are
                // non-blank; otherwise Turnstile is used if enabled, and failing that no captcha
                // at all.
                val aliyunReady = aliyun != null && aliyun.enabled && !aliyun.prefix.isNullOrBlank() && !aliyun.sceneId.isNullOrBlank()
                val provider = when {
                    aliyunReady -> CaptchaProvider.ALIYUN_CAPTCHA
                    captchaConfig.turnstile.enabled -> CaptchaProvider.TURNSTILE
                    else -> CaptchaProvider.NONE
                }
                captchaProvider.value = provider
                isLoading.value = true
                if (provider != CaptchaProvider.NONE && captchaChallenge.value == null) {
                    errorMessage.value = context.getString(R.string.captcha_required)
                    // Returning here still runs the finally block, so busyState is reset while
                    // isLoading stays true for the next call.
                    return
                }
            }
            val session = repository.requestEmailCode(sessionKey, captchaChallenge.value)
            // A challenge serves a single request, so it is dropped once the request succeeds.
            captchaChallenge.value = null
            verificationSession.value = session
            statusText.value = ""
            // resendAfter is in seconds: for example, 60 puts the cooldown 60000 ms past the
            // current time.
            cooldownUntil.longValue = System.currentTimeMillis() + session.resendAfter * 1000L
            delay(120)
            // Focus failures are ignored.
            runCatching { focusRequester.requestFocus() }
        } catch (error: ApiException2) {
            errorMessage.value = error.toUserMessage(context)
            if (error is RateLimitError) {
                // Only a positive retryAfterSeconds replaces the cooldown; a null or 0 leaves the
                // earlier value in place.
                error.retryAfterSeconds?.takeIf { it > 0 }?.let {
                    cooldownUntil.longValue = System.currentTimeMillis() + it * 1000L
                }
            }
            // With a captcha in use, the held challenge is discarded so a fresh one must be
            // solved, and failureCount records the failed attempt.
            if (captchaProvider.value != CaptchaProvider.NONE) {
                captchaChallenge.value = null
                failureCount.intValue += 1
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into the generic network error
            // below.
            throw cancellation
        } catch (_: Exception) {
            errorMessage.value = context.getString(R.string.network_unknown_error)
            if (captchaProvider.value != CaptchaProvider.NONE) {
                captchaChallenge.value = null
                failureCount.intValue += 1
            }
        } finally {
            // Reached on success, on the early captcha return, on every caught error and on
            // cancellation.
            busyState.value = false
        }
    }
}

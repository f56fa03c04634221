/*
 * Fetches the auth config once per load() call and turns it into a captcha provider choice. The
 * result is written into two state holders owned by the caller. load() suspends, so it must run
 * from a coroutine.
 */
package com.melrelio.app.ui.account

import app.account.CatalogAccountService
import app.account.CaptchaProvider

internal class CaptchaConfigLoader(
    private val repository: CatalogAccountService,
    private val captchaType: androidx.compose.runtime.MutableState<CaptchaProvider>,
    private val configLoaded: androidx.compose.runtime.MutableState<Boolean>
) {
    // Picks the captcha provider from the server config; failures leave the state untouched.
    suspend fun load() {
        runCatching { repository.fetchAuthConfig() }.onSuccess { config ->
            val aliyunCaptcha = config.aliyunCaptcha
            // Aliyun takes priority over Turnstile, but only if it is enabled and has a non-blank
            // prefix and sceneId. For example, an enabled Aliyun config with a blank sceneId,
            // together with Turnstile enabled, yields TURNSTILE.
            val provider = when {
                aliyunCaptcha != null &&
                    aliyunCaptcha.enabled &&
                    !aliyunCaptcha.prefix.isNullOrBlank() &&
                    !aliyunCaptcha.sceneId.isNullOrBlank() -> CaptchaProvider.ALIYUN_CAPTCHA
                config.turnstile.enabled -> CaptchaProvider.TURNSTILE
                else -> CaptchaProvider.NONE
            }
            // The provider is written before the loaded flag, so code that sees configLoaded turn
            // true already has the final provider.
            captchaType.value = provider
            configLoaded.value = true
        }
    }
}

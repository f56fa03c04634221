/*
 * Fetches the auth config, picks the captcha provider it allows and writes that choice into
 * providerState.
 */
package com.melrelio.app.ui.account

import app.account.CaptchaProvider
import app.account.CatalogAccountService
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class LoadCaptchaConfigLambda(
    private val repository: CatalogAccountService,
    private val providerState: MutableState<CaptchaProvider>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed fetch or a null config returns early and keeps the current provider.
        val config = runCatching { repository.fetchAuthConfig() }.getOrNull() ?: return
        val aliyunCaptcha = config.aliyunCaptcha
        // Aliyun takes priority over Turnstile, but only when it is enabled with a non-blank
        // prefix and scene id; for example, an enabled config with a blank sceneId falls through
        // to the Turnstile check.
        val provider = when {
            aliyunCaptcha != null && aliyunCaptcha.enabled &&
                !aliyunCaptcha.prefix.isNullOrBlank() &&
                !aliyunCaptcha.sceneId.isNullOrBlank()
                -> CaptchaProvider.ALIYUN_CAPTCHA

            config.turnstile.enabled
                -> CaptchaProvider.TURNSTILE

            else                    -> CaptchaProvider.NONE
        }
        providerState.value = provider
    }
}

/*
 * Runs the captcha controller's verify call, shows a success toast or the CaptchaException's own
 * message, and resets the busy flag either way.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.account.CatalogAccountService
import catalog.auth.CaptchaException

suspend fun VerifyCodeCoroutine(
    repository: CatalogAccountService,
    context: Context,
    state: MutableState<Boolean>,
) {
    try {
        repository.verify()
        Toast.makeText(context, com.melrelio.catalog.R.string.captcha_dialog_verify_success, Toast.LENGTH_SHORT).show()
    } catch (error: CaptchaException) {
        Toast.makeText(context, error.toMessage(context), Toast.LENGTH_SHORT).show()
    } finally {
        // Also runs when a non-captcha exception propagates.
        state.setBusy(false)
    }
}

/*
 * Submits a code through the captcha controller and toasts the outcome: success text, the
 * CaptchaException's message, or a generic send-failed text for any other exception.
 */
package com.melrelio.app.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.account.CatalogAccountService
import catalog.auth.CaptchaException
import kotlin.coroutines.cancellation.CancellationException

suspend fun SendCodeCoroutine(
    repository: CatalogAccountService,
    code: String,
    context: Context,
    state: MutableState<Boolean>,
) {
    try {
        repository.sendCode(code)
        // Only reached on success, so a failed send leaves the flag true.
        state.value = false
        Toast.makeText(context, com.melrelio.catalog.R.string.captcha_dialog_send_success, Toast.LENGTH_SHORT).show()
    } catch (error: CaptchaException) {
        Toast.makeText(context, error.toMessage(context), Toast.LENGTH_SHORT).show()
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        Toast.makeText(context, com.melrelio.catalog.R.string.message_send_failed, Toast.LENGTH_SHORT).show()
    }
}

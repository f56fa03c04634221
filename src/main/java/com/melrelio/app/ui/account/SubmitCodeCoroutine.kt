package com.melrelio.app.ui.account

import app.account.AccountEditor
import app.account.AuthException
import app.account.AuthErrorCode
import app.account.CatalogAccountService
import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Verifies [code] for [email] and hands the result to [onResult]. Failures end up as a message in
 * [onError]; an invalid code also clears [label]. [isLoading] is reset in every case.
 */
internal suspend fun SubmitCodeCoroutine(
    service: CatalogAccountService,
    email: String,
    code: String,
    onResult: (AccountEditor) -> Unit,
    context: Context,
    onError: MutableState<String?>,
    label: MutableState<String>,
    isLoading: MutableState<Boolean>,
) {
    try {
        val result = service.verifyPhoneCode(email, code)
        onResult(result)
    } catch (exception: AuthException) {
        onError.value = exception.code.message(context)
        // Only an invalid code clears the entered text. Other errors leave it in place.
        if (exception.code == AuthErrorCode.INVALID_CODE) label.value = ""
    } catch (_: Exception) {
        onError.value = AuthErrorCode.FAILED.message(context)
    } finally {
        // This is in finally so loading ends after success and after either kind of failure.
        isLoading.value = false
    }
}

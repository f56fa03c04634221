/*
 * Completes email-code sign-in by calling loginWithEmailCode with the email and challengeId from
 * the earlier verification session. onSuccess is invoked only if that call returns without
 * throwing. Failures become user messages in the shared state.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.ApiException2
import app.account.CatalogAccountService
import app.account.CatalogEmailCodeChallenge
import com.melrelio.app.R

class SubmitCoroutine(
    private val repository: CatalogAccountService,
    private val verificationSession: CatalogEmailCodeChallenge,
    private val email: String,
    private val onSuccess: () -> Unit,
    private val context: Context,
    private val errorMessage: MutableState<String?>,
    private val fieldError: MutableState<String?>,
    private val isLoading: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        try {
            // The constructor's email string is what gets passed as code here.
            repository.loginWithEmailCode(
                email = verificationSession.email,
                challengeId = verificationSession.challengeId,
                code = email
            )
            onSuccess()
        } catch (error: ApiException2) {
            errorMessage.value = error.toUserMessage(context)
            // API errors also set fieldError to an empty string, while other exceptions leave it
            // unchanged.
            fieldError.value = ""
        } catch (_: Exception) {
            errorMessage.value = context.getString(R.string.network_unknown_error)
        } finally {
            // isLoading is cleared whether the login succeeded or failed.
            isLoading.value = false
        }
    }
}

/*
 * Checks the phone number and captcha choice before requesting a verification code, then runs
 * verifyCaptcha in a coroutine on the given scope. All state is shared through Compose holders.
 * The action reads the phone input and the busy, verified and cooldown values, and writes
 * errorMessage. It sets isSubmitting before launching and passes that holder on to verifyCaptcha,
 * so further calls return early while it stays true.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.account.AuthErrorCode
import catalog.auth.PhoneAuthUtils
import app.account.CaptchaProvider
import app.catalog.auth.CaptchaChallenge
import app.account.CatalogAccountService
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendCodeAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val isSubmitting: MutableState<Boolean>,
    private val isVerified: MutableState<Boolean>,
    private val cooldownSeconds: MutableIntState,
    private val phoneInput: MutableState<String>,
    private val errorMessage: MutableState<String?>,
    private val selectedType: MutableState<CaptchaProvider>,
    private val selectedItem: MutableState<CaptchaChallenge?>,
    private val repository: CatalogAccountService,
    private val pendingState: MutableState<Boolean>,
    private val resultState: MutableState<Boolean>,
    private val timestamp: MutableLongState,
    private val attemptCount: MutableIntState,
) : () -> Unit {
    override operator fun invoke() {
        // Nothing happens while a submission is flagged, after verification, or while
        // cooldownSeconds is above zero.
        if (isSubmitting.value || isVerified.value || cooldownSeconds.intValue > 0) return
        // A null result from normalizePhoneNumber ends the call with the invalid-phone message.
        val phone = PhoneAuthUtils.normalizePhoneNumber(phoneInput.value)
        if (phone == null) {
            errorMessage.value = AuthErrorCode.INVALID_PHONE.message(context)
            return
        }
        // When any captcha provider other than NONE is selected, a challenge must already be set
        // in selectedItem.
        if (selectedType.value != CaptchaProvider.NONE && selectedItem.value == null) {
            errorMessage.value = context.getString(R.string.verification_complete_security)
            return
        }
        // The previous error is cleared only once every check passes, so a failed check replaces
        // it instead.
        errorMessage.value = null
        isSubmitting.value = true
        scope.launch {
            verifyCaptcha(
                repository,
                phone,
                context,
                selectedItem,
                pendingState,
                resultState,
                timestamp,
                errorMessage,
                selectedType,
                attemptCount,
                isSubmitting,
            )
        }
    }
}

/*
 * Asks the account service to text a code to phoneNumber, sending along any pending captcha
 * result, and writes the outcome into caller-owned state. On success, the challenge is cleared,
 * the recipient recorded, the code input emptied and the expiry time set. On failure, verifyError
 * gets a localized message. sending is reset in every case.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.account.AuthException
import app.account.AuthErrorCode
import app.catalog.auth.CaptchaChallenge
import app.account.CaptchaProvider
import app.account.CatalogAccountService

suspend fun verifyCaptcha(
    catalogApi: CatalogAccountService,
    phoneNumber: String,
    context: Context,
    captchaChallenge: MutableState<CaptchaChallenge?>,
    codeSentTo: MutableState<String?>,
    smsCode: MutableState<String>,
    ablaufzeitMs: MutableLongState,
    verifyError: MutableState<String?>,
    captchaServiceName: MutableState<CaptchaProvider>,
    captchaRetryCount: MutableIntState,
    sending: MutableState<Boolean>
) {
    try {
        val expiries = catalogApi.requestPhoneCode(phoneNumber, captchaChallenge.value)
        // expiries is in seconds, so a value of 60 sets the expiry to the current time plus
        // 60000ms.
        captchaChallenge.value = null; codeSentTo.value = phoneNumber; smsCode.value =
            ""; ablaufzeitMs.longValue = System.currentTimeMillis() + expiries.toLong() * 1000L
    } catch (e: AuthException) {
        verifyError.value = e.code.message(context)
        if (captchaServiceName.value != CaptchaProvider.NONE) {
            // The used challenge is dropped so it is not resent, and the retry counter increases
            // only when a captcha provider is in use.
            captchaChallenge.value = null; captchaRetryCount.intValue++
        }
    } catch (e: Exception) {
        verifyError.value = AuthErrorCode.FAILED.message(context)
    } finally {
        sending.value = false
    }
}

/*
 * Verifies the account from the region code, phone and skip flag, and passes the returned string
 * to onResult after onDone.
 */
package app.ui.callbacks2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.model.Repository
import app.model.RequestError
import app.model.RequestException

suspend fun `verifyAccountCoroutine`(
    repository: Repository,
    regionCode: Int,
    onDone: () -> Unit,
    onResult: (String) -> Unit,
    context: Context,
    phone: MutableState<String>,
    skipPasswordCheck: MutableState<Boolean>,
    phoneVerificationRequired: MutableState<Boolean>,
    errorMessage: MutableState<String?>
) {
    try {
        val str = repository.verify(regionCode, phone.value, skipPasswordCheck.value)
        onDone()
        onResult(str)
    } catch (e: RequestException) {
        // This error only raises the phone-verification flag and leaves errorMessage untouched;
        // other request errors show their own message.
        if (e.error == RequestError.PHONE_VERIFICATION_REQUIRED) {
            val verificationRequired = phoneVerificationRequired
            verificationRequired.value = true
        } else {
            errorMessage.value = e.error.message(context)
        }
    } catch (e: Exception) {
        errorMessage.value = RequestError.FAILED.message(context)
    }
}

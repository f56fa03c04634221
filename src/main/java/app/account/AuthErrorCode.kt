package app.account

import android.content.Context
import com.melrelio.app.R

/** Why a phone sign-in step failed; [message] is the text shown for it. */
enum class AuthErrorCode(private val messageRes: Int) {
    INVALID_PHONE(R.string.auth_error_invalid_phone),
    PHONE_IN_USE(R.string.auth_error_phone_in_use),
    INVALID_CODE(R.string.auth_error_invalid_code),
    RATE_LIMITED(R.string.error_rate_limited),
    CHALLENGE_FAILED(R.string.account_verification_error_captcha_required),
    UNAUTHORIZED(R.string.error_unauthorized),
    SERVICE_UNAVAILABLE(R.string.error_server),
    FAILED(R.string.account_verify_failed),
    ;

    fun message(context: Context): String = context.getString(messageRes)
}

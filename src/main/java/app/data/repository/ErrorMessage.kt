package app.data.repository

import android.content.Context
import com.melrelio.app.R

/** Why a review or rating call failed; TextFormatter.toErrorKind picks it from the server's answer. */
enum class ErrorMessage {
    AUTHENTICATION_REQUIRED,
    PHONE_VERIFICATION_REQUIRED,
    CONTENT_BLOCKED,
    QUOTA_EXCEEDED,
    TEXT_TOO_LONG,
    RATE_LIMITED,
    FAILED;

    fun resolve(context: Context): String = context.getString(
        when (this) {
            AUTHENTICATION_REQUIRED -> R.string.error_authentication_required
            RATE_LIMITED -> R.string.error_rate_limited
            else -> R.string.review_error_load
        }
    )
}

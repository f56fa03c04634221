/*
 * Turns a failed account API call into text for the user. The abstract exception carries an
 * HTTP-style code and an optional detail, and toUserMessage picks a string resource by matching a
 * subtype or a shared singleton instance.
 */
package app.account

import android.content.Context
import app.account.CodedError
import app.account.CodedErrorVariant
import app.account.RateLimitError
import app.account.Status2Error
import app.account.Status3Error
import app.account.Status3ErrorAlt

abstract class ApiException2 @JvmOverloads constructor(val code: Int = 0, val detail: String? = null) : Exception(detail) {

    /**
     * Branches are tried top to bottom and the first match wins. For coded variants and rate
     * limits, a non-blank server detail is preferred, so a detail of only spaces still falls back
     * to the resource string.
     */
    fun toUserMessage(context: Context): String =
        when (this) {
            is CodedErrorVariant ->
                when (code) {
                    401 -> detail?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_authentication_required)
                    429 -> detail?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_rate_limited)
                    else -> detail?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_network)
                }
            Status3ErrorAlt.instance -> context.getString(R.string.error_session_expired)
            is CodedError -> context.getString(R.string.error_network)
            Status3Error.instance -> context.getString(R.string.error_network_timeout)
            Status2Error.instance -> context.getString(R.string.error_unauthorized)
            is RateLimitError -> detail?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_rate_limited)
            else -> context.getString(R.string.error_network)
        }
}

/*
 * Normalizes mainland phone numbers, maps phone-auth server failures to AuthErrorCode values, and
 * runs SQL through a pooled connection.
 */
package catalog.auth

import androidx.room.PooledConnection
import app.account.AuthErrorCode
import com.hierynomus.msfscc.fileinformation.FileInformation

object PhoneAuthUtils : FileInformation {

    fun normalizePhoneNumber(value: String): String? {
        val compact = value.filterNot { it == ' ' || it == '-' || it.isWhitespace() }
        val normalized = when {
            compact.startsWith("+86") -> compact.drop(3)
            compact.startsWith("0086") -> compact.drop(4)
            // A bare 86 prefix is dropped only at 13 characters, so 8613812345678 becomes
            // 13812345678.
            compact.startsWith("86") && compact.length == 13 -> compact.drop(2)
            else -> compact
        }
        return normalized.takeIf {
            // Accepts exactly 11 ASCII digits, starting with 1 and with a second digit from 3 to
            // 9; anything else returns null.
            it.length == 11 && it[0] == '1' && it[1] in '3'..'9' && it.all { char -> char in '0'..'9' }
        }
    }

    fun mapPhoneError(statusCode: Int, message: String?): AuthErrorCode {
        // The code is the message text before the first full-width comma, trimmed; a null or
        // unknown code falls through to the HTTP status mapping.
        val code = message
            ?.substringBefore('，')
            ?.trim()
            .orEmpty()
        return when (code) {
            "phone_invalid" -> AuthErrorCode.INVALID_PHONE
            "phone_in_use" -> AuthErrorCode.PHONE_IN_USE
            "phone_code_invalid" -> AuthErrorCode.INVALID_CODE
            "phone_code_rate_limited" -> AuthErrorCode.RATE_LIMITED
            else -> when (statusCode) {
                400 -> AuthErrorCode.CHALLENGE_FAILED
                401 -> AuthErrorCode.UNAUTHORIZED
                429 -> AuthErrorCode.RATE_LIMITED
                503 -> AuthErrorCode.SERVICE_UNAVAILABLE
                else -> AuthErrorCode.FAILED
            }
        }
    }

    suspend fun execSQL(connection: PooledConnection, sql: String) {
        connection.usePrepared(sql) { it.step() }
    }
}

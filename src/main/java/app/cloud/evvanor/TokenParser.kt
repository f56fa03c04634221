/*
 * Builds a Token from a JSON token response and rejects any response that lacks an access token, a
 * refresh token or a positive lifetime.
 */
package app.cloud.evvanor

import com.google.gson.JsonNull
import com.google.gson.JsonObject

abstract class TokenParser {

    companion object {

        @JvmStatic
        fun parseToken(body: JsonObject): Token {
            val accessToken = body["access_token"]?.asString.orEmpty()
            val refreshToken = body["refresh_token"]?.asString.orEmpty()
            val expiresIn = body["expires_in"]?.asInt ?: 0

            // A missing key becomes an empty string or 0, so an absent or blank token, or an
            // expires_in of zero or less, throws IllegalStateException.
            if (accessToken.isBlank() || refreshToken.isBlank() || expiresIn <= 0) {
                throw IllegalStateException("光鸭云盘授权响应不完整")
            }

            // A token_type that is absent, JSON null or blank falls back to Bearer. sub becomes
            // null when it is absent or JSON null.
            val tokenType = body["token_type"]
                ?.takeUnless { JsonNull::class.isInstance(it) }
                ?.asString
                ?.takeIf { it.isNotBlank() }
                ?: "Bearer"

            val sub = body["sub"]
                ?.takeUnless { JsonNull::class.isInstance(it) }
                ?.asString

            // For example, expires_in 7200 at second 1000 gives 8200.
            val expireDate = System.currentTimeMillis() / 1000 + expiresIn
            return Token(tokenType, accessToken, refreshToken, expiresIn, sub, expireDate)
        }
    }
}

/*
 * Trims and checks user-entered email, nickname and verification-code text, returning null when an
 * email or nickname is rejected.
 */
package catalog.auth

import java.util.Locale
import kotlin.text.Regex

object InputSanitizer {

    val EMAIL_PATTERN = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")

    fun normalizeEmail(raw: String): String? {
        val normalized = raw.trim().lowercase(Locale.ROOT)
        return normalized.takeIf { it.isNotEmpty() && EMAIL_PATTERN.matches(it) }
    }

    fun normalizeNickname(raw: String): String? {
        val normalized = raw.trim().replace(Regex("\\s+"), " ")
        if (normalized.isEmpty()) return null

        // Counts code points, so an emoji counts once; 2 to 20 are allowed after whitespace runs
        // collapse to one space.
        val length = normalized.codePointCount(0, normalized.length)
        if (length !in 2..20) return null

        return normalized.takeUnless { value -> value.any { Character.isISOControl(it) } }
    }

    fun extractVerificationCode(raw: String): String {
        // Keeps the first six ASCII digits, so "12 34-567" gives "123456"; the result may be empty
        // but is never null.
        return raw.filter { it in '0'..'9' }.take(6)
    }
}

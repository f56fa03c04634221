/*
 * Cleans user-entered display names, emails and verification codes, returning null when a display
 * name or email fails its checks.
 */
package app.account

import java.util.Locale

object InputSanitizer {
    val EMAIL_PATTERN = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")

    fun normalizeDisplayName(raw: String): String? {
        val trimmed = raw.trim().replace(Regex("\\s+"), " ")
        if (trimmed.isEmpty()) return null
        // Counting code points makes a character outside the basic plane count once, and from 2 to
        // 20 are allowed.
        val cpCount = trimmed.codePointCount(0, trimmed.length)
        if (cpCount < 2 || cpCount > 20) return null
        if (trimmed.any { it.isISOControl() }) return null
        return trimmed
    }

    fun normalizeEmail(raw: String): String? {
        val trimmed = raw.trim().lowercase(Locale.ROOT)
        if (trimmed.isEmpty() || !EMAIL_PATTERN.matches(trimmed)) return null
        return trimmed
    }

    fun extractCodeDigits(raw: String): String {
        val digits = buildString {
            for (ch in raw) {
                if (ch in '0'..'9') append(ch)
            }
        }
        // For example, "12-34 5678" gives "123456", so digits past six are dropped and shorter
        // results are returned unpadded.
        return digits.take(6)
    }
}

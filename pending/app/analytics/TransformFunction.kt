/*
 * Selects a single-argument transform by kind, and each branch casts its input to the type it
 * expects, so a mismatched input throws ClassCastException.
 */
package app.analytics

import androidx.compose.ui.text.q
import com.melrelio.app.ui.player.danmu.DanmuUiState
import java.util.Locale

class TransformFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val matchResult = p1 as MatchResult
                val group1 = matchResult.groupValues[1]
                // Keeps capture group 1 and masks the rest, e.g. group "token=" yields
                // "token=[REDACTED]".
                group1 + "[REDACTED]"
            }
            1 -> {
                val str = p1 as String?
                if (str != null) {
                    val trimmed = str.trim().toString()
                    // Locale.ROOT keeps lowercasing independent of device language, and a null
                    // input ends as the empty string.
                    trimmed.lowercase(Locale.ROOT)
                } else {
                    null
                } ?: ""
            }
            2 -> (p1 as DanmuUiState).copy(isManuallyPaused = true)
            else -> q(p1)
        }
    }
}

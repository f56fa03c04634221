/*
 * Hashing helper and a width-constraint calculation for text layout.
 */
package com.melrelio.app.ui.player.danmu

import kotlin.math.ceil
import kotlin.math.roundToInt
import androidx.compose.ui.unit.Constraints
import java.security.MessageDigest

object DanmuUtils {
    fun sha256(s: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
        // Lowercase hex, two characters per byte, so always 64 characters.
        return digest.joinToString("") { byte -> "%02x".format(byte) }
    }

    fun finalConstraints(f: Float, i: Int, constraints: Constraints, z: Boolean): Constraints {
        // Width is capped at maxWidth only when z is set or i is 2, 4 or 5. For example, f=120.3
        // with minWidth 0 and maxWidth 300 gives max width 121.
        val bounded = if ((z || i == 2 || i == 4 || i == 5) && constraints.hasBoundedWidth) {
            constraints.maxWidth
        } else {
            Constraints.Infinity
        }
        val limit = if (constraints.minWidth == bounded) {
            bounded
        } else {
            ceil(f).roundToInt().coerceIn(constraints.minWidth, bounded)
        }
        return Constraints.fitPrioritizingWidth(0, limit, 0, constraints.maxHeight)
    }
}

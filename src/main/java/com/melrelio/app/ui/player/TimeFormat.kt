/*
 * Formats a second count as clock text.
 */
package com.melrelio.app.ui.player

import java.util.Locale

fun formatTime(seconds: Double): String {
    // Fractions truncate and negatives clamp to zero, so 3725.9 gives "1:02:05" and 65 gives
    // "01:05".
    val total = seconds.toLong().coerceAtLeast(0L)
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(Locale.US, h, m, s)
    else "%02d:%02d".format(Locale.US, m, s)
}

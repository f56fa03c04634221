/*
 * Zero-pads integers to two digits under the US locale, so 7 gives "07".
 */
package com.melrelio.app.ui.player.danmu

import java.util.Locale

object TwoDigitFormatter {
    @JvmStatic
    fun twoDigits(value: Int): String {
        return String.format(Locale.US, "%02d", value)
    }
}

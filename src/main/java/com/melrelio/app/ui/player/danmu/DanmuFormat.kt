/*
 * Pads integers to two digits using Locale.US; 3 gives 03.
 */
package com.melrelio.app.ui.player.danmu

import java.util.Locale

fun formatTwoDigits(value: Int): String = String.format(Locale.US, "%02d", value)

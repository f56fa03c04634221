/*
 * In mode 0, a string becomes its length, a colon, then the text, so "abc" gives "3:abc". In any
 * other mode, a Float is wrapped as a BaselineShift.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.text.style.BaselineShift

class LengthPrefixedFormatter(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val text = p1 as String
            "${text.length}:$text"
        }
        else -> BaselineShift(p1 as Float)
    }
}

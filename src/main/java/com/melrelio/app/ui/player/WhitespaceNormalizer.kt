/*
 * Lowercases text with the root locale and collapses whitespace runs into single spaces, trimming
 * both ends.
 */
package com.melrelio.app.ui.player

import java.util.Locale

internal class WhitespaceNormalizer : (String) -> String {

    override fun invoke(value: String): String {
        return value
            .lowercase(Locale.ROOT)
            .split("\\s+".toRegex())
            .filter { it.isNotEmpty() }
            .joinToString(" ")
    }
}

/*
 * Lowercases text with the root locale and collapses whitespace runs into single spaces, trimming
 * both ends.
 */
package com.melrelio.app.ui.player

import java.util.Locale

internal class QueryNormalizer(private val requireAudio: TextNormalizer) :
  (String) -> String {
  override operator fun invoke(value: String): String =
    value.lowercase(Locale.ROOT).split(Regex("\\s+"))
      .filter { it.isNotEmpty() }
      .joinToString(" ")
}

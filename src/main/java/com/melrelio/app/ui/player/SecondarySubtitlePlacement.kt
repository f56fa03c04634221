/*
 * Two positions for secondary subtitles, at the top or bottom.
 */
package com.melrelio.app.ui.player

enum class SecondarySubtitlePlacement { TOP, BOTTOM }

/*
 * Handles a list choice by taking the SubtitleBackground entry at the chosen index and applying a
 * copy of the current style with only the background changed. An index outside the entries throws
 * IndexOutOfBoundsException.
 */
package app.releasenotes

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleBackground
import app.analytics.SettingsHelper

internal class SubtitleBackgroundSelector(
  private val activity: PlayerSettingsActivity,
  private val style: PlayerSubtitleStyle,
  private val settingsCallback: SubtitleCallback,
) : (Int) -> Unit {
  override fun invoke(which: Int) {
    SettingsHelper.applySubtitleStyle(
      activity,
      settingsCallback,
      style.copy(background = SubtitleBackground.entries[which]),
    )
  }
}

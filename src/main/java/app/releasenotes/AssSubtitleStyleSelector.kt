/*
 * Handles a list choice by taking the AssSubtitleStyle entry at the chosen index and applying a
 * copy of the current style with only assStyle changed. An index outside the entries throws
 * IndexOutOfBoundsException.
 */
package app.releasenotes

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.AssSubtitleStyle
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import app.analytics.SettingsHelper

internal class AssSubtitleStyleSelector(
  private val activity: PlayerSettingsActivity,
  private val style: PlayerSubtitleStyle,
  private val settingsCallback: SubtitleCallback,
) : (Int) -> Unit {
  override fun invoke(which: Int) {
    SettingsHelper.applySubtitleStyle(
      activity,
      settingsCallback,
      style.copy(assStyle = AssSubtitleStyle.entries[which]),
    )
  }
}

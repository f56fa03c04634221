/*
 * One function object does one of two jobs, chosen by kind: it publishes a loaded DanmuUiState, or
 * it copies a PlayerSubtitleStyle with a new secondary placement and applies it to the settings
 * screen. The three untyped constructor values are cast differently in each branch.
 */
package com.melrelio.app.ui.player.danmu

import binding.PlayerSettingsBinding
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SecondarySubtitlePlacement
import settings.applySubtitleStyle

// kind 0 publishes the loaded danmu state; any other kind applies the chosen secondary subtitle placement
public class SubtitleStyleUpdater(val first: Any, val second: Any, val third: Any, val kind: Int) : (Any) -> Any {
    override fun invoke(it: Any): Any = when (kind) {
        // The matched SubtitleTrack supplies both matchedTitle and, through its index, the
        // selected episode id.
        0 -> (it as DanmuUiState).copy(isEnabled = true, loadState = DanmuLoadState.LOADED, comments = (first as DanmuRepository).visibleComments((first).rawComments), matchedTitle = (second as SubtitleTrack).name, selectedMatchEpisodeId = (second).index, matchCandidates = third as List<SubtitleTrack>, errorMessage = null)
        else -> (first as PlayerSubtitleStyle).copy(secondaryPlacement = SecondarySubtitlePlacement.entries[it as Int]).let { style -> applySubtitleStyle(second as PlayerSettingsActivity, third as PlayerSettingsBinding, style); Unit }
    }
}

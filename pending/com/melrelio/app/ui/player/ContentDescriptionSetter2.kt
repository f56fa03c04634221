/*
 * Fills Compose semantics for an episode entry: the content description is the episode's formatted
 * label, a space, then the given description. The selected flag is copied as is, and a localized
 * selected state description is added only when the entry is selected.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription
import app.ui.strings.text
import com.melrelio.app.R

internal class ContentDescriptionSetter2(
    private val source: TvEpisodeMetadata,
    private val description: String,
    private val selected: Boolean,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = buildString {
            append(source.formatEpisodeLabel())
            append(' ')
            append(description)
        }
        receiver.selected = selected
        if (selected) {
            receiver.stateDescription = text(R.string.state_selected)
        }
    }
}

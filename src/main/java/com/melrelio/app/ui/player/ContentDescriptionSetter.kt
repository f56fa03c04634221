/*
 * A semantics block that gives the player button group a localized content description.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.melrelio.app.R
import app.res.FeedbackUtils

internal class ContentDescriptionSetter : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        // The string is fetched on each invocation rather than captured at construction.
        receiver.contentDescription =
            FeedbackUtils.getLocalizedString(R.string.tv_player_buttons_label)
    }
}

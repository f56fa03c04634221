package com.melrelio.app.ui.actor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** Exposes the work's display name as the semantics content description. */
internal class ContentDescriptionSetter(private val item: ActorDisplayWork) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The label always comes from item.merged, not from any single source entry.
        receiver.contentDescription = item.merged.title
    }
}

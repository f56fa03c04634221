/*
 * Semantics block that sets no properties and returns Unit for any receiver.
 */
package com.melrelio.app.ui.actor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class EmptySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = Unit
}

/*
 * Mode 0 marks a semantics node as a heading, and any other mode maps a CloudFile to its
 * displayName() result.
 */
package app.mediasource.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import app.browse.model.CloudFile

class SemanticsLambda(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // This branch yields Unit, so only the other mode returns a useful value.
                receiver.heading()
            }

            else -> {
                val item = p1 as CloudFile
                item.displayName()
            }
        }
    }
}

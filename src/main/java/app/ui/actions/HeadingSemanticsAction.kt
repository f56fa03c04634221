/*
 * Holds two single-argument semantics actions chosen by kind. Kind 0 leaves its argument untouched
 * and any other kind marks the receiver as a heading. Both return Unit.
 */
package app.ui.actions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Runs one of two small actions chosen by [kind] on the invocation argument.
 */
class HeadingSemanticsAction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> lambda0(p)
            else -> lambda1(p)
        }
    }

    companion object {
        // The IME action is ignored.
        private fun lambda0(imeAction: Any?) {
        }

        private fun lambda1(semanticsPropertyReceiver: Any?) {
            // Throws ClassCastException unless the argument is a SemanticsPropertyReceiver;
            // heading() then lets accessibility services treat the node as a heading.
            val semanticsPropertyReceiver = semanticsPropertyReceiver as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            semanticsPropertyReceiver.heading()
        }
    }
}

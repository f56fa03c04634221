/*
 * Dispatches one-argument callbacks by kind. Each branch casts target and the argument to the
 * types it needs and then calls into Compose text, layout placement, exception building or the
 * home fragment. A wrong argument type shows up as a ClassCastException inside the branch, not at
 * construction. Every kind above 2 takes the home fragment path.
 */
package app.ui.actions

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import app.ui.composables.ManageIntentFactory
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Runs one of several small actions chosen by [kind]; [target] is the object the
 * action works on, and the invocation argument is passed along to it.
 */
class SwitchedConsumer(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> lambda0(target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, p0)
            1 -> lambda1(target as androidx.compose.ui.layout.Placeable, p0)
            2 -> lambda2(target as (Throwable) -> Throwable?, p0)
            else -> lambda3(target as HomeFragment, p0)
        }
    }

    companion object {
        private fun lambda0(textFieldSemanticsModifierNode: androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, annotatedString: Any?): Boolean {
            // The argument must be an AnnotatedString; any other value throws before the node is
            // touched.
            val annotatedString = annotatedString as AnnotatedString
            CoreTextFieldSemanticsModifierNode.h(textFieldSemanticsModifierNode, annotatedString)
            return true
        }

        private fun lambda1(placeable: androidx.compose.ui.layout.Placeable, placementScope: Any?) {
            val it = placementScope as Placeable.PlacementScope
            // place can only be called with a PlacementScope receiver, which is why the argument
            // is cast and used through with. The placeable sits at the parent's origin with no
            // offset.
            with(it) { placeable.place(0, 0) }
        }

        private fun lambda2(function: (Throwable) -> Throwable?, throwable: Any?): Any? {
            // Casts the argument to Throwable and returns the function's copy of it, or null when
            // the copy fails or its message differs from the original's.
            val e = throwable as Throwable
            return runCatching { function(e)?.takeIf { e.message == it.message || it.message == e.toString() } }.getOrNull()
        }

        private fun lambda3(homeFragment: HomeFragment, s: Any?) {
            // The string is forwarded unchanged as the add_type extra of the manage intent, and
            // requireContext throws when the fragment is detached.
            val s = s as String
            val context = homeFragment.requireContext()
            homeFragment.startActivity(
                app.ui.composables.ManageIntentFactory.createIntent(context)
                    .putExtra("add_type", s)
            )
        }
    }
}

/*
 * Selects one of three one-argument actions by kind. These act on a text node, build an exception
 * through a reflective constructor, or open a server screen from the home fragment. invoke casts
 * target, and each helper casts the argument. Kinds above 1 go to the home fragment.
 */
package app.ui.actions

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.ui.text.AnnotatedString
import app.ui.composables.ServerIntents
import com.melrelio.app.ui.home.rec.HomeFragment
import app.media.model.DiscoveredMediaServer
import java.lang.reflect.Constructor

/**
 * Runs one of several small actions chosen by [kind]; [target] is the object the
 * action works on, and the invocation argument is passed along to it.
 */
class SwitchedServerConsumer(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> lambda0(target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, it)
            1 -> lambda1(target as Constructor<*>, it)
            else -> lambda2(target as HomeFragment, it)
        }
    }

    companion object {
        private fun lambda0(textFieldSemanticsModifierNode: androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, annotatedString: Any?): Boolean {
            val annotatedString = annotatedString as AnnotatedString
            // Returns true once b returns, so the caller counts the action as handled.
            CoreTextFieldSemanticsModifierNode.b(textFieldSemanticsModifierNode, annotatedString)
            return true
        }

        private fun lambda1(constructor: Constructor<*>, num: Any?): Any? {
            val throwable = num as Throwable
            // Returns c's result for the constructor and the cast throwable.
            return (constructor.newInstance(throwable.message) as Throwable).also { it.initCause(throwable) }
        }

        private fun lambda2(homeFragment: HomeFragment, it: Any?) {
            val it = it as DiscoveredMediaServer
            val context = homeFragment.requireContext()
            // The discovered server supplies both values: type selects the intent from createIntent, and
            // its address travels as the prefillHost extra.
            homeFragment.startActivity(app.ui.composables.ServerIntents.createIntent(context, it.type).putExtra("prefillHost", it.address))
        }
    }
}

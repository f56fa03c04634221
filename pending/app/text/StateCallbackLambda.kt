/*
 * Routes a single-argument call by kind. Kind 0 hands the node and an AnnotatedString to a node
 * helper and reports true. Kind 1 forwards a scrolling flag to the fragment's listener. Any other
 * kind writes the argument into a MutableState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import app.ui.compose.MediaServerCardState
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * 状态回调相关 Lambda：语义文本回调、滚动状态通知、state 赋值。
 */
class StateCallbackLambda(
    @JvmField val kind: Int,
    @JvmField val owner: Any?
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                CoreTextFieldSemanticsModifierNode.b(owner as CoreTextFieldSemanticsModifierNode, o as AnnotatedString)
                // Returns true whatever the helper does.
                return true
            }

            1 -> {
                val scrolling = o as Boolean
                val listener = (owner as HomePanoramaFragment).listener
                // With no listener the scroll change is dropped, and a listener that is not a
                // HomeFragment throws ClassCastException.
                if (listener != null) {
                    (listener as HomeFragment).updateMainActivityState(scrolling)
                }
                return Unit
            }

            else -> {
                (owner as MutableState<MediaServerCardState>).value = o as MediaServerCardState
                return Unit
            }
        }
    }
}

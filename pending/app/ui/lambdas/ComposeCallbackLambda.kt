package app.ui.lambdas

import android.widget.Toast
import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.node.TraversableNode
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import kotlin.jvm.internal.Ref

/**
 * One class serves three callbacks chosen by kind. The captured value and the argument must have
 * the types that kind expects, or the casts throw.
 */
class ComposeCallbackLambda(
    private val kind: Int,
    private val captured: Any
) : (Any?) -> Any? {
    override fun invoke(node: Any?): Any? = when (kind) {
        0 -> check(captured as Ref.BooleanRef, node as TraversableNode?)
        1 -> onFocused(
            captured as MutableState<Boolean>,
            node as FocusState
        )
        else -> showToast(captured as WebdavLoginActivity, node as String?)
    }

    // Records whether an enabled scrollable container was found; returns false to stop the traversal.
    private fun check(found: Ref.BooleanRef, node: TraversableNode?): Any {
        // Once found is true it stays true, even if later nodes are disabled.
        found.element = found.element || (node as ScrollableContainerNode).enabled
        return !found.element
    }

    // Mirrors the focus state into the given state holder.
    private fun onFocused(isFocused: MutableState<Boolean>, focusState: FocusState): Any {
        isFocused.value = focusState.isFocused
        return Unit
    }

    // Shows the error as a toast and then clears it.
    private fun showToast(activity: WebdavLoginActivity, error: String?): Any {
        // A null message is skipped, so clearing it after the toast keeps the same error from
        // being shown again.
        if (error != null) {
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
            activity.viewModel.errorMessage.value = null
        }
        return Unit
    }
}

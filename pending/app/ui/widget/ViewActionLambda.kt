package app.ui.widget

import android.widget.TextView
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.ui.compose.LambdaDispatcher

// Dispatches by kind: 0 matches a TextView not tagged "hm_navigation" whose text equals
// the toolbar title, 1 sets the content description, 2 returns the match group at an index,
// otherwise invokes the captured callback on a pointer change.
class ViewActionLambda(
    private val kind: Int,
    private val value: Any
) : (Any?) -> Any? {
    /**
     * Argument and value types depend on kind; a mismatch on either throws at the cast.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val view = arg as TextView
                // The tag is checked first, so views tagged "hm_navigation" never match even when
                // their text equals the title.
                return view.tag != "hm_navigation" && view.text == (value as NavigationToolbar).title
            }
            1 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Sets the content description text on the semantics node.
                receiver.contentDescription = value as String
                return Unit
            }
            2 -> {
                val index = arg as Int
                // Returns null when that group took no part in the match; an index past the group
                // count throws.
                return (value as MatchGroupCollection)[index]
            }
            else -> {
                // Invokes the captured callback.
                val event = arg as PointerInputChange
                (value as LambdaDispatcher).invoke()
                return Unit
            }
        }
    }
}

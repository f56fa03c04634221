package app.ui.favorites

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource

import app.res.FeedbackUtils
import app.ui.shared.IndexedFunction2
import app.ui.widget.InfoPanel
import com.melrelio.app.R

/**
 * Kind 0 is the grid empty-state panel. Any other kind is the list "no results" row. The scope
 * argument must match the kind, or the cast fails.
 */
internal class EmptyStateContent(private val kind: Int) :
    kotlin.jvm.functions.Function3<Any, Composer, Int, Unit> {
    private val content: @Composable Any.() -> Unit = {
        if (kind == 0) {
            // Strings are read through FeedbackUtils rather than stringResource here, so the
            // lookup is not tied to this composition.
            InfoPanel(
                FeedbackUtils.getLocalizedString(R.string.media_centre_empty_message),
                FeedbackUtils.getLocalizedString(R.string.recommended_description),
            )
        } else {
            // Unlike the grid branch, this text is resolved with stringResource inside the
            // composition.
            IndexedFunction2.MessageRow(stringResource(R.string.no_results), true, true)
        }
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit; the
    // runtime's ComposableLambda is called as such (a function-type cast would check arity 2 first).
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        (content as ComposableLambda).invoke(p1, p2, p3)
    }
}

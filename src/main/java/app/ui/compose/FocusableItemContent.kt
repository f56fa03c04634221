package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.res.FeedbackUtils
import app.ui.widget.ActionButton
/**
 * Lazy-list item with one action button tied to focusRequester, so focus can be moved to the button
 * through that FocusRequester.
 */
class FocusableItemContent(
    val focusRequester: FocusRequester,
    val function: Function0<Unit>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    private val content: @Composable LazyItemScope.() -> Unit = {
        ActionButton(FeedbackUtils.getLocalizedString(R.string.dialog_cancel_button), function, Modifier.focusRequester(focusRequester), null, false, false)
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (content as Function3<LazyItemScope, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}

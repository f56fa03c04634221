package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.res.FeedbackUtils
import app.ui.widget.ActionButton
/**
 * Lazy-list item with one action button tied to handler, so focus can be moved to the button
 * through that FocusRequester.
 */
class FocusableItemContent(
    val handler: FocusRequester,
    val function: Function0<Unit>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute(changed and 1, changed and 17 != 16)) {
            val target = FeedbackUtils.getLocalizedString(2131886173)
            val container = Modifier.focusRequester(handler)

            ActionButton(
                target,
                function,
                container,
                null,
                false,
                false,
                composer,
                0,
                56
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

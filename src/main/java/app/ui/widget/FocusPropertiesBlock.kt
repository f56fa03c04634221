/*
 * Focus-properties block that cancels left and right moves so focus cannot leave sideways. When
 * includeDown is true, downward moves are cancelled too; up is never touched.
 */
package app.ui.widget

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/** 屏蔽左 / 右焦点移动，down 由调用方决定。 */
internal class FocusPropertiesBlock(
    private val includeDown: Boolean,
) : (FocusProperties) -> Unit {

    override fun invoke(properties: FocusProperties) {
        with(properties) {
            left = FocusRequester.Cancel
            right = FocusRequester.Cancel
            if (includeDown) down = FocusRequester.Cancel
        }
    }
}

/*
 * Sets the focus-enter handler so that, when focus enters, a new ListItemFocusFinder built from
 * the list state, requester and index picks the target. Its result is cast to FocusRequester.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class FocusEnterProperties3(
    val listState: LazyListState,
    val focusRequester: FocusRequester,
    val index: Int,
) : Function1<FocusProperties, Unit> {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(properties: FocusProperties) {
        properties.enter = { ListItemFocusFinder(
            listState,
            focusRequester,
            index
        ).invoke(it) as FocusRequester }
    }
}

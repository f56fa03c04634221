/*
 * Sets a grid item's focus-enter rule so that, when focus enters, GridItemFocusFinder for the
 * captured grid state, requester and index chooses the target.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusEnterProperties2(private val gridState: LazyGridState, private val requester: FocusRequester, private val index: Int) :
    Function1<FocusProperties, Unit>{
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(focusProperties: FocusProperties) {
        // A new finder is built on each entry, and its result is cast to FocusRequester, so
        // anything else throws.
        focusProperties.enter = { GridItemFocusFinder(gridState, requester, index).invoke(it) as FocusRequester }
    }
}

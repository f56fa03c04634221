/*
 * Adapts navigateUpFromFirstSection into a no-argument Boolean callback. It passes the captured
 * focus, list and section state through unchanged and always returns true, so the event counts as
 * handled whatever the helper does.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class NavigateUpFromFirstSectionAltRef(
    private val enabled: Boolean,
    private val chrome: TVHomePanoramaChrome?,
    private val focusState: MutableState<CircularResumeSlice?>,
    private val focusRequester: FocusRequester,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val sectionState: MutableState<Int?>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        navigateUpFromFirstSection(enabled, chrome, focusState, focusRequester, listState, scope, sectionState)
        return true
    }
}

/*
 * Supplies the content of one lazy-list item: the continue-watching row, drawn inside a focusable
 * container. Source, callbacks and the shared focusState come from the constructor. Each
 * composition of the item remembers its own FocusRequester and passes it, along with the shared
 * focus state, to ContinueWatchingRow.
 */
package app.media3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.media.MediaContent
import app.media.TextRecord
import app.res.focusableContainer

class FocusedItemContent(private val source: MediaContent, private val bringIntoViewSpec: BringIntoViewSpec, private val onFocus: () -> Unit, private val onSelect: (TextRecord) -> Unit, private val focusState: MutableState<FocusRequester?>) : @Composable (LazyItemScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val focusRequester = remember { FocusRequester() }
        focusableContainer {
            // The given BringIntoViewSpec replaces how focused children scroll into view, only
            // within this row's subtree.
            CompositionLocalProvider(LocalBringIntoViewSpec provides bringIntoViewSpec) {
                ContinueWatchingRow(source, focusState, focusRequester, onFocus, onSelect)
            }
        }
    }
}

/*
 * Renders the customize-footer entry of the home lazy list; a lazy-list builder calls it with the
 * item scope, composer and change flags. The top padding depends on whether the pinned and custom
 * lists are both empty. An upward-navigation handler is remembered and attached only when the
 * placement is CUSTOMIZE_FOOTER. A remembered header lambda over the expanded state goes, with the
 * padding and the shared selection controller, into EmptyState.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function3

internal class CustomizeFooterItem(
    private val section: SelectionController,
    private val pinnedItems: ArrayList<Any>,
    private val customItems: ArrayList<Any>,
    private val placement: ColorSet,
    private val isEnabled: Boolean,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val showHint: Boolean,
    private val isHovered: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val focusedFlag: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer?, p3: Int) {
        val padding = Modifier.padding(
            top = if (pinnedItems.isEmpty() && customItems.isEmpty()) getContentPadding(0, showHint) else EpisodeActions.sectionSpacing,
        )
        val placement = placement
        val nudgeContent = if (placement == ColorSet.CUSTOMIZE_FOOTER) {
            val isEnabled = isEnabled
            val section = section
            val listState = listState
            val scope = scope
            val isHovered = isHovered
            val focusRequester = focusRequester
            val focusedFlag = focusedFlag
            // Only the enabled flag, controller, list state and scope are keys; the hover,
            // focus-requester and focused-flag holders come from the composition that first built
            // the handler.
            remember(isEnabled, section, listState, scope) {
                NavigateUpFromFirstSectionExtraRef(
                    isEnabled, section, isHovered, focusRequester, listState, scope, focusedFlag,
                )
            }
        } else null
        val expandedState = expandedState
        val headerContent = remember { SwitchableLambda(2, expandedState) }
        EmptyState(
            selectionController = section, modifier = padding, nudgeContent = nudgeContent,
            headerContent = headerContent,
        )
    }
}

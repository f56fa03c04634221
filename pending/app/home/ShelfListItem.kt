/*
 * Lazy list item that renders one category shelf through CategorySection. Top padding comes from
 * getContentPadding, using the section index and the isSelected flag. For the first section of
 * kind ColorSet.SHELF, it builds a remembered upward-navigation callback that captures the focus,
 * list scroll and expansion state; every other section passes null. A featuredState writer is
 * remembered once and passed along as the item callback.
 */
package app.home

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.melrelio.app.ui.actor.StateCallbackFunction
import kotlinx.coroutines.CoroutineScope

class ShelfListItem(
    val sectionType: Category,
    val sectionData: LoadingState2,
    val sectionFocusDelegate: SelectionController,
    val sectionBringIntoViewSpec: BringIntoViewSpec,
    val sectionIndex: Int,
    val scrollHandle: NavigationTargets,
    val kind: ColorSet,
    val isExpanded: Boolean,
    val listState: LazyListState,
    val scope: CoroutineScope,
    val isSelected: Boolean,
    val selectedState: MutableState<Any?>,
    val focusRequester: FocusRequester,
    val expandedState: MutableState<Any?>,
    val featuredState: MutableState<Any?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        flags: Int,
    ) {
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            // isSelected is passed as the isFirst argument, so the padding follows the selection
            // flag and not only sectionIndex == 0.
            val modifier = Modifier.padding(
                top = getContentPadding(
                    index = sectionIndex, isFirst = isSelected
                )
            )
            // Only the first shelf section gets a handler for navigating upwards.
            val navigateUpFromFirstSection = if (kind == ColorSet.SHELF && sectionIndex == 0) {
                // Each branch opens and closes a replace group with its own key, so the remembered
                // handler is dropped when a section stops qualifying.
                composer.startReplaceGroup(353953880)
                // Rebuilt when isExpanded, the focus controller, listState or scope changes.
                // selectedState, focusRequester and expandedState are captured but are not keys,
                // so a new instance of one of them alone keeps the old handler.
                val invalid =
                    (composer.changed(isExpanded) or composer.changedInstance(sectionFocusDelegate) or composer.changed(
                        listState
                    ) or composer.changedInstance(scope))
                var navigateUpRef = composer.rememberedValue()
                if (invalid || navigateUpRef == Composer.Empty) {
                    navigateUpRef = NavigateUpFromFirstSectionRef(
                        isExpanded = isExpanded,
                        sectionFocusDelegate = sectionFocusDelegate,
                        selectedState = selectedState,
                        focusRequester = focusRequester,
                        listState = listState,
                        coroutineScope = scope,
                        expandedState = expandedState,
                    )
                    composer.updateRememberedValue(navigateUpRef)
                }
                composer.endReplaceGroup()
                navigateUpRef as Function0<Unit>
            } else {
                composer.startReplaceGroup(354048367)
                composer.endReplaceGroup()
                null
            }
            var onFeaturedChange = composer.rememberedValue()
            // Has no keys, as in LibraryListItem, so the StateCallbackFunction is built once per
            // slot.
            if (onFeaturedChange == Composer.Empty) {
                onFeaturedChange = StateCallbackFunction(1, featuredState)
                composer.updateRememberedValue(onFeaturedChange)
            }
            CategorySection(
                sectionType,
                sectionData,
                sectionFocusDelegate,
                sectionBringIntoViewSpec,
                modifier,
                scrollHandle,
                navigateUpFromFirstSection,
                onFeaturedChange as Function1<Any?, Unit>,
                composer,
                12582912,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

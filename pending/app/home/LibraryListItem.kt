/*
 * Picks what the top slot of the home list shows from the shouldExecute flag and whether
 * panoramaData has items. When there are items, it builds five remembered callbacks, each rebuilt
 * only when its own keys change. It hands them to HeroCarousel together with the loaded items, the
 * focus controller and the artwork tone. The MutableState fields are captured by those callbacks,
 * so the carousel writes back into state held by the caller.
 */
package app.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KFunction0

/** Renders either a spacer or the hero carousel for the library list slot. */
class LibraryListItem(
    val shouldExecute: Boolean,
    val panoramaData: LoadingState2,
    val hasInitialFocusState: SelectionController,
    val handleKeyEvent: Boolean,
    val focusRequester: FocusRequester,
    val actions: HomePanoramaViewModel,
    val listState: LazyListState,
    val scope: CoroutineScope,
    val scrollHandle: NavigationTargets,
    val selectedState: MutableState<Any?>,
    val featuredState: androidx.compose.runtime.MutableState<Any?>,
    val scrollState: androidx.compose.runtime.MutableState<Any?>,
    val expandedState: androidx.compose.runtime.MutableState<Any?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScopeImpl: LazyItemScope,
        composer: Composer,
        flags: Int,
    ) {
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            // When shouldExecute is false, the slot is only a spacer of
            // EpisodeActions.collapsedHeight and panoramaData is never read.
            if (!shouldExecute) {
                // Each branch uses its own replace group key, so Compose drops the other branch's
                // remembered values when the choice flips.
                composer.startReplaceGroup(1602603708)
                Spacer(composer, Modifier.height(EpisodeActions.collapsedHeight))
                composer.endReplaceGroup()
            } else if (panoramaData.items.isEmpty()) {
                composer.startReplaceGroup(1602609268)
                // With no items, a full-width spacer fills 540dp minus the top offset; an offset
                // of 60dp, for example, would leave 480dp.
                Spacer(
                    composer,
                    Modifier.fillMaxWidth(1.0f).height(540.dp - EpisodeActions.heroTopOffset),
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1858587903)
                // The cast throws if selectedState holds anything other than a HomeArtworkTone,
                // null included.
                val artworkTone = selectedState.value as HomeArtworkTone
                val modifier = Modifier.layout(ToolbarOffsetLayout())
                var onFeaturedChange = composer.rememberedValue()
                // Has no keys, so the first StateUpdateCallback stays for the life of this slot
                // even if a different featuredState is passed later.
                if (onFeaturedChange == Composer.Empty) {
                    onFeaturedChange = StateUpdateCallback(0, featuredState)
                    composer.updateRememberedValue(onFeaturedChange)
                }
                val actionsChanged = composer.changedInstance(actions)
                var onActionsEvent = composer.rememberedValue()
                // Rebuilt whenever a new actions instance arrives, so carousel events go to the
                // current view model.
                if (actionsChanged || onActionsEvent == Composer.Empty) {
                    onActionsEvent = HomeViewModelCallback(0, actions)
                    composer.updateRememberedValue(onActionsEvent)
                }
                // Scroll action is keyed on both the list state and the coroutine scope.
                val scrollKeysChanged = composer.changed(listState) or composer.changedInstance(scope)
                var onScroll = composer.rememberedValue()
                if (scrollKeysChanged || onScroll == Composer.Empty) {
                    onScroll = ListScrollAction(listState, scope, scrollState)
                    composer.updateRememberedValue(onScroll)
                }
                val trackerChanged = composer.changedInstance(hasInitialFocusState)
                var onTrackerAction = composer.rememberedValue()
                // Keyed on the controller only; expandedState is taken from the build that follows
                // each controller change.
                if (trackerChanged || onTrackerAction == Composer.Empty) {
                    onTrackerAction = FocusTrackerReference(hasInitialFocusState, expandedState)
                    composer.updateRememberedValue(onTrackerAction)
                }
                // A change in either the view model or the scroll handle rebuilds the navigation
                // callback.
                val navigationChanged = composer.changedInstance(actions) or composer.changed(scrollHandle)
                var onNavigate = composer.rememberedValue()
                if (navigationChanged || onNavigate == Composer.Empty) {
                    onNavigate = NavigationTargetCallback(actions, scrollHandle)
                    composer.updateRememberedValue(onNavigate)
                }
                // The casts assume that each remembered value has the callable type HeroCarousel
                // expects for that position.
                HeroCarousel(
                    panoramaData.items,
                    hasInitialFocusState,
                    artworkTone,
                    handleKeyEvent,
                    focusRequester,
                    modifier,
                    onFeaturedChange as Function1<Any?, Unit>,
                    onActionsEvent as Function1<Any?, Unit>,
                    onScroll as Function0<Unit>,
                    onTrackerAction as KFunction0<Unit>,
                    onNavigate as Function1<Any?, Unit>,
                    composer,
                    1597440,
                )
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

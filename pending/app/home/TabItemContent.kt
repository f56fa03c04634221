/*
 * Shows one home category as an animated dialog entry, labeled from its string resource and
 * selected unless its id is hidden, with click, long-click and focus actions bound to the
 * category.
 */
package app.home

import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import app.ui.favorites.FocusChangeHandler

@Composable
private fun LazyItemScope.TabItemContent(
    section: ContentCategory,
    filters: ActorFilter,
    store: HomePanoramaViewModel,
    expandedState: MutableState<Boolean>,
    selectedState: MutableState<ContentCategory?>,
) {
    val label = stringResource(FontRetrievalCallback.toLabelRes(section))
    val selected = !filters.hidden.contains(section.id)
    // Springs drive fade-in, fade-out and placement; a one-pixel visibility threshold lets
    // placement end once it is within a pixel of its target.
    val element = Modifier.animateItem(
        fadeInSpec = spring(),
        placementSpec = spring(visibilityThreshold = IntOffset(1, 1)),
        fadeOutSpec = spring(),
    )
    // Each handler is remembered by its keys, so recomposition keeps the same instance while the
    // section and store are unchanged.
    DialogTitleComposable(
        label = label,
        sublabel = null,
        selected = selected,
        modifier = element,
        onClick = remember(section) { FocusChangeHandler(1, section, expandedState) },
        onLongClick = remember(section) { SetOrNotifyAction(0, section, selectedState) },
        onFocusChanged = remember(store, section) { OpenFeaturedAction(section, store) },
    )
}

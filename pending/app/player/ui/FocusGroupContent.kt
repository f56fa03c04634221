/*
 * Renders MainScreen.TopBar as one focus group that follows the shared alpha and offset states,
 * with FocusedHomeContent as its content and TabRowContent as its title. The selected section
 * index is shared by the focus-enter properties, the D-pad key handler and both children, so all
 * of them see the same selection. Focus, key and layer handling are each delegated to small
 * handler objects built on every composition.
 */
package app.player.ui

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp

import androidx.fragment.app.FragmentActivity

import app.home.SelectionController

import kotlin.enums.EnumEntries

/**
 * The State and MutableState fields are passed on as objects and never read here, so this class
 * takes no snapshot of their values.
 */
class FocusGroupContent(
        private val contentAlpha: State<Float>,
        private val contentOffset: State<Float>,
        private val topBarVisible: Boolean,
        private val selectionController: SelectionController,
        private val activity: FragmentActivity?,
        private val sections: EnumEntries<*>,
        private val selectedSectionIndex: MutableState<Int>,
        private val sectionRequesters: List<FocusRequester>,
        private val homeCardRequesters: List<FocusRequester>,
        private val homeCardRequester: FocusRequester,
        private val lastHomeCardIndex: MutableState<Int>,
        private val data: MutableState<Boolean>,
        private val lock: MutableState<Boolean>,
        private val tv: MutableState<String>,
        private val plex: MutableState<Boolean>,
) {
    /**
     * As an operator invoke, an instance can be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        // graphicsLayer sits before padding, so alpha and offset apply to the whole bar.
        // focusProperties and onFocusChanged come before focusGroup, so they apply to that group
        // as a focus target, and onPreviewKeyEvent sees keys before any child does. data, lock, tv
        // and plex reach FocusedHomeContent as plex, jellyfin, subsonic and youtube; TabRowContent
        // gets only the last three.
        MainScreen.TopBar(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .graphicsLayer(GraphicsLayerBlock(contentAlpha, contentOffset))
                        .padding(horizontal = 40.dp)
                        .onFocusChanged(FocusGainHandler(topBarVisible, selectionController))
                        .onPreviewKeyEvent(DpadDownFocusHandler(activity, sections, selectedSectionIndex))
                        .focusProperties(FocusEnterProperties(sectionRequesters, selectedSectionIndex))
                        .focusGroup(),
                content = FocusedHomeContent(
                        sections = sections,
                        homeCardRequesters = homeCardRequesters,
                        firstHomeCardRequester = homeCardRequester,
                        selectionController = selectionController,
                        activity = activity,
                        selectedSectionIndex = selectedSectionIndex,
                        lastHomeCardIndex = lastHomeCardIndex,
                        plex = data,
                        jellyfin = lock,
                        subsonic = tv,
                        youtube = plex
                ),
                title = TabRowContent(
                        sections = sections,
                        sectionRequesters = sectionRequesters,
                        selectedSectionIndex = selectedSectionIndex,
                        jellyfin = lock,
                        subsonic = tv,
                        youtube = plex
                )
        )
    }
}

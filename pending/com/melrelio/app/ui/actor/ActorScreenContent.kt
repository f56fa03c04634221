/*
 * Draws the actor detail screen as a full-size Box: a backdrop pinned to the top, a scrolling
 * column whose rows are built by ActorScreenContent2, and, on top of both, a biography dialog. All
 * three read detailState, so a new value recomposes the backdrop image, the list content and the
 * dialog text together. focusedState both feeds the list builder and decides whether the dialog is
 * shown.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun ActorScreenContent(
    detailState: MutableState<ActorUiState>,
    context: Context,
    enabled: Boolean,
    viewModel: ActorViewModel,
    onSelect: (Any?) -> Unit,
    firstFocus: FocusRequester,
    focusedState: MutableState<Boolean>,
    lastFocus: FocusRequester,
    retryState: MutableState<Boolean>,
) {
    Box(modifier = Modifier.fillMaxSize().background(colorResource(2131099836))) {
        // The backdrop uses the same avatar URL that the dialog gets as heroUrl, capped at a
        // height of 360.
        ActorBackdrop(
            backdropUrl = detailState.value.avatarUrl,
            maxHeight = 360,
            modifier = Modifier.align(Alignment.TopCenter),
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 28.dp, bottom = 36.dp),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            content = remember(detailState, context, enabled, viewModel, onSelect) {
                // This content lambda is remembered on detailState, context, enabled, viewModel
                // and onSelect, so it is built again only when one of those five changes.
                ActorScreenContent2(
                    heroFocusRequester = firstFocus,
                    expandedState = detailState,
                    context = context,
                    worksExpandedState = focusedState,
                    isLoading = enabled,
                    uiState = viewModel,
                    onWorkClick = onSelect,
                    worksFocusRequester = lastFocus,
                )
            },
        )
        val actorProfile = detailState.value.profile
        // The dialog is composed only while focusedState is true and a profile is loaded; a null
        // profile keeps it hidden even when focusedState is set.
        if (focusedState.value && actorProfile != null) {
            BiographyDialog(
                displayName = detailState.value.displayName,
                originalName = detailState.value.originalName,
                heroUrl = detailState.value.avatarUrl,
                fallbackHeroUrl = detailState.value.route.seedAvatarUrl,
                profile = actorProfile,
                onDismiss = remember {
                    // remember without keys keeps this dismiss handler across recompositions while
                    // the dialog stays shown, and creates a new one each time the dialog enters
                    // composition again.
                    StateActionRunner(
                        0,
                        target = retryState,
                        state = focusedState,
                    )
                },
            )
        }
    }
}

/*
 * Adds one lazy-list item that picks among three views of uiState.value.displayedWorks. A large
 * centered spinner is shown while the list is empty and sources are still being checked,
 * profileLinkRow while it is empty and checking has finished, and otherwise ActorWorksRow wrapped
 * in folderIconHelper.
 */
package com.melrelio.app.ui.actor

import app.format.ActorSpinner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melrelio.app.R
import widgets.folderIconHelper

private fun LazyListScope.actorListContent(
    uiState: MutableState<ActorUiState>,
    onActorClick: (ActorMergedWork) -> Unit,
    focusRequester: FocusRequester,
) {
    item {
        val works = uiState.value.displayedWorks
        // The empty-and-checking case must be tested before the plain empty case, or a list still
        // loading would show profileLinkRow too early.
        if (works.isEmpty() && uiState.value.isCheckingSources) {
            // Placeholder spinner while sources are still being checked
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp),
                contentAlignment = Alignment.Center,
            ) {
                ActorSpinner(
                    color = colorResource(id = R.color.flag_tmdb_color),
                    sizeDp = 28f,
                    strokeWidthDp = 2.4f,
                )
            }
        } else if (works.isEmpty()) {
            profileLinkRow()
        } else {
            folderIconHelper {
                // The click callback and focus requester are passed straight through, so whatever
                // receives focusRequester is the only focus target this item provides.
                ActorWorksRow(
                    works = works,
                    onActorClick = onActorClick,
                    focusRequester = focusRequester,
                )
            }
        }
    }
}

/*
 * Builds the header row of the actor filmography list as one keyed lazy-list item: a title with a
 * status slot on the left and, only when focusGroupEnabled is true, filter and sort chips on the
 * right. The row holds no state of its own; it reads uiState.value on each recomposition and hands
 * chip clicks to the view model, whose changes to that state come back as a redraw. The status
 * slot shows a spinner while sources are being checked, a fallback notice when only a single
 * source was used, and nothing otherwise.
 */
package com.melrelio.app.ui.actor

import app.format.ActorSpinner
import app.analytics.StringResources
import android.content.Context
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.R

private fun LazyListScope.actorFilterRow(
    context: Context,
    uiState: MutableState<ActorUiState>,
    viewModel: ActorViewModel,
    focusGroupEnabled: Boolean,
) {
    // The fixed key "filter_row" gives this item a stable identity in the lazy list, so Compose
    // can keep its state when other items around it are added or removed.
    item("filter_row") {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 4.dp)
                .then(
                    if (focusGroupEnabled) {
                        // focusRestorer sends focus back to the child that last held it when focus
                        // re-enters the row, and focusGroup lets the chips be moved through as one
                        // group.
                        Modifier
                            .focusRestorer()
                            .focusGroup()
                    } else {
                        // An empty Modifier leaves the row out of focus grouping, which matches
                        // the case where the chip group below is not drawn at all.
                        Modifier
                    },
                ),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = StringResources.getLocalizedString(R.string.actor_filmography),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The branches are checked in order, so a running source check wins over the
                // fallback notice; when both flags are false the slot stays empty.
                when {
                    uiState.value.isCheckingSources -> {
                        ActorSpinner(
                            color = colorResource(id = R.color.flag_tmdb_color),
                            sizeDp = 14f,
                        )
                    }

                    uiState.value.isFallbackSingleSource -> {
                        Text(
                            text = StringResources.getLocalizedString(R.string.actor_sources_fallback_single),
                            color = colorResource(id = R.color.flag_hevc_color),
                            fontSize = 12.sp,
                        )
                    }
                }
            }
            // Spacer with weight 1f takes all leftover width, pushing the chip group to the right
            // edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            if (focusGroupEnabled) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Type filter chips appear only when the actor has both movies and TV works;
                    // otherwise only the sort chip is shown.
                    if (uiState.value.hasMovieAndTv()) {
                        // The label `when` below must stay exhaustive, so a new WorkFilter entry
                        // will not compile until it has a label.
                        WorkFilter.entries.forEach { filter ->
                            val label = when (filter) {
                                WorkFilter.ALL -> context.getString(R.string.actor_filter_all)
                                WorkFilter.MOVIES -> context.getString(R.string.actor_filter_movie)
                                WorkFilter.TV -> context.getString(R.string.actor_filter_tv)
                            }
                            // A chip is drawn active when its filter equals selectedFilter, so at
                            // most one filter chip looks selected at a time.
                            FilterChip(
                                label = label,
                                iconRes = null,
                                isActive = uiState.value.selectedFilter == filter,
                                onClick = { viewModel.updateFilter(filter) },
                            )
                        }
                    }
                    // The sort chip is never drawn active; its label names the sort mode currently
                    // in uiState, and a click calls toggleSortMode.
                    FilterChip(
                        label = when (uiState.value.sortMode) {
                            ActorSortMode.HIGHEST_RATED -> context.getString(R.string.actor_sort_highest_rated)
                            ActorSortMode.NEWEST -> context.getString(R.string.actor_sort_newest)
                        },
                        iconRes = R.drawable.ic_sort,
                        isActive = false,
                        onClick = viewModel::toggleSortMode,
                    )
                }
            }
        }
    }
}

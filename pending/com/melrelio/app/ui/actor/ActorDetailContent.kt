/*
 * Shows the actor detail screen for the activity's view model, finishing the activity on back and
 * sending filmography chip clicks to playActorPersonFilm.
 */
package com.melrelio.app.ui.actor

import androidx.compose.runtime.Composable
import screens.ActorDetailScreen

@Composable
fun ActorDetailContent(activity: ActorDetailActivity) {
    val viewModel = activity.viewModel
    ActorDetailScreen(
        viewModel = viewModel,
        onBackClick = { activity.finish() },
        onFilmographyChipClick = activity::playActorPersonFilm,
    )
}

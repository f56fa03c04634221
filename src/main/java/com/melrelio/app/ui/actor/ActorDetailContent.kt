/*
 * Shows the actor detail screen for the activity's view model, finishing the activity on back and
 * sending work picks to ActorMediaClickHandler.
 */
package com.melrelio.app.ui.actor

import androidx.compose.runtime.Composable
import app.epg.WorkListScreen

@Composable
fun ActorDetailContent(activity: ActorDetailActivity) {
    val viewModel = activity.viewModel
    WorkListScreen(
        viewModel = viewModel,
        onBackClick = { activity.finish() },
        onWorkSelected = ActorMediaClickHandler(0, activity),
    )
}

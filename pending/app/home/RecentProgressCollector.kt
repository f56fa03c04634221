/*
 * Watches the video_play_progress table through a Room flow of recent playback progress and passes
 * each distinct change to the view model's collector.
 */
package app.home

import android.app.Application
import androidx.room.coroutines.createFlow
import app.library.dao.RecentPlayProgressQuery
import data.AppContainer
import java.util.Calendar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

suspend fun collectRecentProgress(application: Application, viewModel: HomePanoramaViewModel) {
    val repository = AppContainer.get(application).progressRepository
    val calendar = Calendar.getInstance()
    // only progress from the last 30 days
    calendar.add(Calendar.DAY_OF_MONTH, -30)
    // The cutoff is computed once, so the 30-day window does not move while collection runs.
    val since = calendar.time
    val dao = repository.dao
    // drop(1) skips the first emission, so only changes after subscription reach the view model.
    createFlow(dao.db, false, arrayOf("video_play_progress"), RecentPlayProgressQuery(dao, since))
        .distinctUntilChanged()
        .drop(1)
        .collect(RecentProgressUpdateCollector(viewModel))
}

package app.actions

import app.library.PlaybackRecordRepository
import app.startup.ThemeIconCollector
import com.melrelio.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/**
 * Runs for the activity's lifetime: whenever media_downloads changes, the settings tab icon
 * follows whether any download is stored.
 */
class MediaLibrarySyncTask(
    private val repository: PlaybackRecordRepository,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.hasDownloads().filterNotNull().collect(ThemeIconCollector(activity))
    }
}

package app.iptv.ui

import app.data.store.IptvRepository
import app.epg.PlaylistRemovalJob
import app.model.PlayerSource
import com.melrelio.app.ui.iptv.IptvManageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes one source (its channels go with it) and reloads the manage list. */
class SourceDeleteTask(
    private val activity: IptvManageActivity,
    private val entry: PlayerSource,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val repository = IptvRepository.getInstance(activity)
        withContext(Dispatchers.IO) { PlaylistRemovalJob(repository, entry).run() }
        activity.channels = repository.load()
    }
}

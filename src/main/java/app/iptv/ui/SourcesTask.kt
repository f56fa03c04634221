package app.iptv.ui

import app.data.store.IptvRepository
import com.melrelio.app.ui.iptv.IptvManageActivity

/** Downloads anew the guide of every source that names one, then reloads the manage list. */
class SourcesTask(
    private val activity: IptvManageActivity,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val repository = IptvRepository.getInstance(activity)
        repository.refresh(true)
        activity.channels = repository.load()
    }
}

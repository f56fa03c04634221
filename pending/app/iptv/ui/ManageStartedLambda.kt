/*
 * Sends the list of sources, each paired with its channel count, to a FileListCollector while the
 * activity is at least started.
 */
package app.iptv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrelio.app.ui.iptv.IptvManageActivity
import app.cloud.files.FileListCollector
import kotlinx.coroutines.flow.combine

class ManageStartedLambda(
    private val activity: IptvManageActivity,
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The pairs are rebuilt whenever either flow emits. A source with no channels whose
            // sourceId matches its id is paired with 0.
            combine(activity.fetch.iptvFlow, activity.fetch.channelsFlow) { sources, channels ->
                sources.map { it to channels.count { ch -> ch.sourceId == it.id } }
            }.collect(FileListCollector(1, activity))
        }
    }
}

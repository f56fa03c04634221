/*
 * Reads the channel id from the intent, stores the channel in the shared ref and shows its title.
 * It then restarts the guide jobs each time the activity reaches STARTED. A missing extra or an
 * unknown id returns before anything starts.
 */
package app.iptv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.data.store.IptvChannel
import app.data.store.IptvRepository
import com.melrelio.app.ui.iptv.IptvGuideActivity
import kotlin.jvm.internal.Ref

internal suspend fun IptvGuideActivity.loadChannel(channelRef: Ref.ObjectRef<IptvChannel?>, header: ConfirmDialogView, repository: IptvRepository, panel: DayGuideView) {
    val id = intent.getStringExtra("channel") ?: return
    val channel = repository.channel(id) ?: return
    channelRef.element = channel
    header.heading.text = channel.title
    repeatOnLifecycle(Lifecycle.State.STARTED) { launchGuideJobs(repository, this@loadChannel, panel, channel) }
}

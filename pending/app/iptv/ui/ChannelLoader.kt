/*
 * Loads the channel named by the intent's "channel" extra, stores it in the shared selected
 * reference, puts its name in the header and keeps the guide work running while the activity is
 * started.
 */
package app.iptv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.room.util.performSuspending
import app.data.store.ChannelLookupLambda
import app.data.store.IptvChannel
import app.data.store.IptvRepository
import com.melrelio.app.ui.iptv.IptvGuideActivity
import kotlin.jvm.internal.Ref

suspend fun channelLoader(
    activity: IptvGuideActivity,
    selected: Ref.ObjectRef<IptvChannel>,
    header: ConfirmDialogView,
    database: IptvRepository,
    guideView: DayGuideView
) {
    val currentChannelId = activity.intent.getStringExtra("channel") ?: return
    val channelDao = database.db.channelDao()
    // Read-only Room query for the channel named in the intent
    val channel: IptvChannel? = performSuspending(channelDao.db, true, false, ChannelLookupLambda(0, currentChannelId))
    // A missing extra or an unknown channel id leaves the selection, header and guide untouched.
    if (channel != null) {
        selected.element = channel
        header.heading.text = channel.name
        // Suspends until the activity is destroyed, starting the guide coroutines each time it
        // reaches STARTED and cancelling them each time it stops.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            guideStarter(database, activity, guideView, channel)
        }
    }
}

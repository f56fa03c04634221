/*
 * Reads the "channel" extra from the launching intent, loads that channel through the repository's
 * DAO, hands it to the caller through the ref and shows its name in the title bar. While the
 * activity is at least STARTED, it runs three coroutines: a repository refresh, a collector of EPG
 * sync updates and a guide reload every minute.
 */
package app.iptv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.room.util.performSuspending
import app.data.store.IptvRepository
import app.epg.ChannelQueryBlock
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvGuideActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
internal suspend fun IptvGuideActivity.loadIntentChannel(ref: Ref.ObjectRef<IptvChannel>, tv: SheetTitleBar, channel: IptvRepository, recycler: ChannelListView) {
        // With no extra, nothing is looked up and no coroutine starts.
        val name = intent.getStringExtra("channel") ?: return
        val channelDao = channel.database.iptvChannelDao()
        // look up the channel named in the intent on the DAO's database
        val iptvChannel = performSuspending(channelDao.db, true, false, ChannelQueryBlock(0, name)) as IptvChannel? ?: return
        ref.element = iptvChannel as IptvChannel?
        tv.heading.setText(iptvChannel.name)
        // repeatOnLifecycle cancels the three children when the activity stops, restarts them on
        // each return to STARTED, and suspends until destruction.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { channel.refresh(false) }
            launch { channel.epgSync.updates.collect(GuideUpdateCollector(this@loadIntentChannel, recycler, iptvChannel as IptvChannel?)) }
            launch {
                while (true) {
                    // The first reload comes 60000 ms (one minute) after start, not right away.
                    delay(60000L)
                    loadGuide(this@loadIntentChannel, recycler, iptvChannel as IptvChannel?)
                }
            }
        }
    }

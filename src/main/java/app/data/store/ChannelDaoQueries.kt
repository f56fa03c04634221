package app.data.store

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.data.ChannelsBySourceQuery
import kotlinx.coroutines.flow.Flow

/** Every channel, by source then position; re-emitted whenever the channels or their sources change. */
@Suppress("UNCHECKED_CAST")
fun ChannelDao.channelsFlow(): Flow<List<IptvChannel>> =
    createFlow(database, false, arrayOf("iptv_channels", "player_sources"), ChannelListLoader(0)) as Flow<List<IptvChannel>>

@Suppress("UNCHECKED_CAST")
suspend fun ChannelDao.channels(sourceId: String): List<IptvChannel> =
    performSuspending(database, true, false, ChannelsBySourceQuery(sourceId)) as List<IptvChannel>

suspend fun ChannelDao.deleteChannelsForSource(sourceId: String) {
    performSuspending(database, false, true, MediaDispatchLambda(0, sourceId))
}

suspend fun ChannelDao.upsertChannels(channels: List<IptvChannel>) {
    performSuspending(database, false, true, InsertChannelsAction(this, ArrayList(channels)))
}

/** Adds the channel [channelId] to the favourites at [timestamp], or removes it when it is one. */
suspend fun ChannelDao.toggleFavorite(channelId: String, timestamp: Long) {
    performSuspending(database, false, true, ToggleChannelFavorite(channelId, timestamp))
}

/** Marks the channel [channelId] as watched at [watchedAt]. */
suspend fun ChannelDao.updateSourceTimestamp(channelId: String, watchedAt: Long) {
    performSuspending(database, false, true, SetChannelWatchedAt(channelId, watchedAt))
}

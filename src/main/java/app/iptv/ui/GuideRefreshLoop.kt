package app.iptv.ui

import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvGuideActivity
import kotlinx.coroutines.delay

// Reloads the guide once a minute, starting after the first minute.
internal suspend fun IptvGuideActivity.runGuideRefreshLoop(panel: DayGuideView, channel: IptvChannel) { while (true) { delay(60_000); loadGuide(panel, channel) } }

/*
 * Finds live-TV hits for a keyword at one fixed moment. search refreshes the guide cache once for
 * each distinct EPG URL. It then reads each channel's programs using its source's URL. A channel
 * yields a name hit plus one hit per matching, not-yet-ended program. Each hit is tagged with a
 * tier and the channel's list index, and the hits are sorted by a chained comparator.
 */
package app.search

import app.epg.ChannelHit
import app.epg.HitSortBase
import app.epg.HitSortByChannel
import app.epg.HitSortByRelevance
import app.epg.HitSortComparator
import app.epg.HitSortThenBy
import app.epg.matchesKeyword
import app.epg.parseSourceConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/** 后台计算直播关键字裁决（IO 调度器上执行） */
class ChannelHitSearch(
    private val viewModel: MediaSearchViewModel,
    private val keyword: String,
    private val timeMillis: Long,
) {
    suspend fun search(): List<ChannelHit> {
        val repo = viewModel.cloudAccounts
        val cache = repo.guide
        val sources = repo.iptvFlow.first()
        // 每源 EPG URL
        val epgUrls = sources.associate { s ->
            val cfg = parseSourceConfig(s.connectConfig)
            // A config that fails to parse gives null, and a repeated source id keeps the later
            // source.
            s.id to cfg?.epgUrl
        }
        // Distinct non-blank URLs are refreshed one by one before any program lookup.
        epgUrls.values.filterNotNull().filter { it.isNotBlank() }.distinct().forEach { url ->
            withContext(Dispatchers.IO) { cache.ensureCacheFresh(url) }
        }
        val channels = repo.channelsFlow.first()
        val snapshots = channels.map { ch ->
            ch to cache.findPrograms(
                epgUrls[ch.sourceId],
                ch
            )
        }
        if (keyword.isBlank()) return emptyList()
        val hits = ArrayList<ChannelHit>()
        snapshots.forEachIndexed { chOrder, (ch, allPrograms) ->
            val onAirNow = allPrograms.firstOrNull { it.containsTime(timeMillis) }
            // 频道名命中：附带当前在播节目
            if (ch.name.matchesKeyword(keyword)) {
                hits.add(
                    ChannelHit(
                        channel = ch,
                        program = null,
                        onAirNow = onAirNow,
                        tier = 1,
                        programStart = timeMillis,
                        channelOrder = chOrder,
                    )
                )
            }
            // Skips ended programs (an end equal to now counts as ended) and ones without positive
            // length, and keeps the first of each start/end/title triple. At 10:30, a 10:00–11:00
            // show gets tier 0 and a 12:00 one gets tier 2.
            allPrograms
                .filter { it.end > timeMillis && it.end > it.start }
                .groupBy { Triple(it.start, it.end, it.title) }
                .values
                .map { it.first() }
                .forEach { p ->
                    if (p.title.matchesKeyword(keyword)) {
                        hits.add(
                            ChannelHit(
                                channel = ch,
                                program = p,
                                onAirNow = onAirNow,
                                // 开始时间 ≤ 现在 = 正在播；> 现在 = 未开始
                                tier = if (p.start <= timeMillis) 0 else 2,
                                programStart = p.start,
                                channelOrder = chOrder,
                            )
                        )
                    }
                }
        }
        // 0 正在直播 1 频道名命中 2 未开始
        val sortChain = HitSortComparator(
            base = HitSortByRelevance(
                HitSortByChannel(
                    HitSortThenBy(
                        HitSortBase()
                    )
                )
            )
        )
        // sortedWith is stable, so hits the chain ranks equal keep their insertion order.
        return hits.sortedWith(sortChain)
    }
}

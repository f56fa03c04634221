/*
 * Picks the schedule entry to scroll to: the program airing now, else the first one still ahead,
 * else the last one. It posts that scroll only once per channel and group combination.
 */
package app.iptv.ui

import app.epg.EpgProgram

class ScrollToNowRunnable(
    private val gridKey: ChannelListView,
    private val schedule: ArrayList<EpgProgram>,
) : Runnable {
        override fun run() {
            val key = gridKey.channelName + gridKey.groupName
            // lastKey is set before searching, so an empty schedule still marks the key as handled
            // and no later run retries it.
            if (key != gridKey.lastKey) {
                gridKey.lastKey = key
                val now = System.currentTimeMillis()
                val index = schedule.indexOfFirst { it.containsTime(now) }.takeIf { it >= 0 }
                    ?: schedule.indexOfFirst { it.start > now }.takeIf { firstAhead -> firstAhead >= 0 }
                    ?: schedule.lastIndex.takeIf { lastIndex -> lastIndex >= 0 }
                if (index != null) {
                    gridKey.recycler.post(ScrollToPositionRunnable(gridKey, index))
                }
            }
        }
    }

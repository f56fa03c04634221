/*
 * One search hit: a channel, optional programs, and its rank, start and channel order.
 */
package app.data

import app.data.store.IptvChannel
import app.epg.EpgProgram

data class Hit(
    val channel: IptvChannel,
    val program: EpgProgram?,
    val currentProgram: EpgProgram?,
    @JvmField
    val rank: Int,
    val start: Long,
    val channelOrder: Int
)

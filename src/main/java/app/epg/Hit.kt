/*
 * Holds one search result: a channel, its matched and current programme, and ordering values.
 */
package app.epg

import app.data.store.IptvChannel

data class Hit(
    val channel: IptvChannel,
    val program: EpgProgram?,
    val currentProgram: EpgProgram?,
    val rank: Int,
    val start: Long,
    val channelOrder: Int,
)

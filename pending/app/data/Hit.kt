package app.data

import app.data.store.IptvChannel

/**
 * Search hit; program and currentProgram may each be null.
 */
data class Hit(
    val channel: IptvChannel,
    val program: Program?,
    val currentProgram: Program?,
    val rank: Int,
    val start: Long,
    val channelOrder: Int
)

package app.data

/**
 * Search hit; program and currentProgram may each be null.
 */
data class Hit(
    val channel: Channel,
    val program: Program?,
    val currentProgram: Program?,
    val rank: Int,
    val start: Long,
    val channelOrder: Int
)

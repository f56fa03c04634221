package app.epg

import app.data.store.EpgChannel

/**
 * One parsed XMLTV guide: its channels and their programs. The cache stores it as JSON per playlist.
 */
data class IptvData(
    val channels: List<EpgChannel>,
    val programs: List<EpgProgram>,
) {
    /** Fresh while the guide still holds a program that has not ended at [nowMs]. */
    fun isFresh(nowMs: Long): Boolean = programs.any { it.end > nowMs }
}

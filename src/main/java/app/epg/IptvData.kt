package app.epg

import app.data.store.EpgChannel

/**
 * One parsed XMLTV guide: its channels and their programs. The cache stores it as JSON per playlist.
 */
data class IptvData(
    val channels: List<EpgChannel>,
    val programs: List<EpgProgram>,
)

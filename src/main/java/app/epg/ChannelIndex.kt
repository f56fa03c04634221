/*
 * Precomputes lookups from IptvData: programmes per channel id sorted by start, and normalized
 * channel names mapped to ids, where a duplicate name keeps the last channel.
 */
package app.epg

class ChannelIndex(data: IptvData) {
    val playlist: IptvData = data

    val grouped: Map<String, List<EpgProgram>> =
        playlist.programs.groupBy { it.channelId }.mapValues { (_, programs) ->
            programs.sortedBy { it.start }
        }

    val alias: Map<String, String> =
        playlist.channels
            .flatMap { channel -> channel.names.map { normalizeForSearch(it) to channel.id } }
            .toMap()
}

package app.epg

class ChannelIndex(data: IptvData) {
    val playlist: IptvData = data

    val groupedByKey: Map<String, List<EpgProgram>> =
        playlist.programs.groupBy { it.channelId }.mapValues { (_, programs) ->
            programs.sortedWith(HideRunnable())
        }

    /**
     * When two channels share a normalised alias, the later channel wins.
     */
    val aliasIndex: Map<String, String> =
        playlist.channels
            .flatMap { channel -> channel.aliases.map { it.normalizeForSearch() to channel.id } }
            .toMap()
}

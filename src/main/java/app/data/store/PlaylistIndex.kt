/*
 * Indexes EPG data once at construction. It groups programmes per channel id, sorts each group by
 * start, and builds a lookup from each normalised display name to its channel id.
 */
package app.data.store

class PlaylistIndex(
    val data: EpgData
) {

    val programsByChannel: MutableMap<String, List<EpgProgram>> = mutableMapOf()

    val channelIdByName: Map<String, String>

    init {
        val grouped = mutableMapOf<String, MutableList<EpgProgram>>()
        data.programs.forEach { program ->
            grouped.getOrPut(program.channelId) { mutableListOf() }.add(program)
        }
        grouped.forEach { (channelId, programs) ->
            programs.sortBy { it.start }
            programsByChannel[channelId] = programs
        }
        // When two channels share a normalised name, toMap keeps the id of the later channel.
        channelIdByName = data.channels
            .flatMap { channel ->
                channel.names.map { name -> normalizeForSearch(name) to channel.id }
            }
            .toMap()
    }

}

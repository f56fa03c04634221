/*
 * Saves a source record: with no existing source it inserts incoming, otherwise it calls
 * deleteSection on the current URL and then updateSource. A non-null result then relinks that old
 * URL to result.id.
 */
package app.data

import app.epg.IptvException
import app.data.store.IptvRepository
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource

suspend fun ChannelDeleteSaveAction(
    existing: PlayerSource?,
    repository: IptvRepository,
    incoming: PlayerSource,
    current: PlayerSource,
    result: SaveResult?
) {
    val oldUrl: String = current.url
    val database: MediaLibraryDatabase = repository.database
    if (existing == null) {
        database.playerSourceDao().insertSources(incoming)
    } else {
        // A null return from deleteSection aborts with a source-conflict error before any update
        // runs.
        database.playerSourceDao().deleteSection(oldUrl) ?: throw IptvException(R.string.err_source_conflict)
        database.playerSourceDao().updateSource(incoming)
    }
    if (result != null) {
        repository.relink(oldUrl, result.id)
    }
}

/*
 * Builds a key and a localized summary line for a server item. describe loads the source's
 * distinct library titles on the IO dispatcher only when the item has no Plex resource or the
 * source stores no other resources. Otherwise the summary lists no titles.
 */
package app.mediasource.ui

import android.content.Context
import app.library.scan.LibraryScanRepository
import app.util2.TextConcat
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ServerLabelFormatter {
    val gson = Gson()

    /**
     * Items that share a source are told apart by resource identifier. Without a resource, the key
     * is the source id alone.
     */
    fun uniqueKey(item: ServerItem): String = item.plexResource
        ?.let { resource -> TextConcat.concatThree(item.source.id, "-", resource.identifier) }
        ?: item.source.id

    suspend fun describe(
        context: Context,
        item: ServerItem,
    ): String {
        val names =
            if (item.plexResource == null || item.otherResources().isEmpty()) {
                withContext(Dispatchers.IO) {
                    LibraryScanRepository.getInstance(context).getDistinctTitlesBySource(item.source.id)
                }
            } else {
                emptyList()
            }
        // Falls back to the source type when neither the resource nor the source yields a name.
        val displayName = item.displayName() ?: item.source.type
        return if (names.isEmpty()) {
            context.getString(R.string.media_server_summary_empty, displayName)
        } else {
            // The titles are joined with the ideographic comma "、" rather than a Latin comma.
            context.getString(R.string.media_server_summary, displayName, names.joinToString("、"))
        }
    }
}

package app.media3

import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.media.PlaybackRecord
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Resolve a lightweight row to a full provider item before handing it off; falls back to the row on failure. */
class LoadMediaLambda(
    private val presenter: HomeSectionAdapter,
    private val source: EmbyClient,
    private val item: PlaybackRecord,
    private val mediaKey: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The provider fetch runs on the IO dispatcher; the click is delivered back on the
            // caller's context.
            val fullItem = withContext(Dispatchers.IO) {
                source.fetchItems(mediaKey)
            }
            presenter.mediaClickListener(
                EmbyMediaWrapper(
                    embyItem = fullItem,
                    config = source.connectConfig,
                    auth = source.auth,
                    mediaSourceType = source.mediaSourceType
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On any other exception the lightweight row is passed instead, so the click is still
            // handled.
            HMLog.e("MediaContentAdapter", "Operation failed", e)
            presenter.mediaClickListener(item)
        }
    }
}

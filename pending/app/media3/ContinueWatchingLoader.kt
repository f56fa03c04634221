/*
 * Refreshes the continue-watching row of a MediaServerContentViewModel by marking it loading,
 * fetching items from Plex or an Emby-style client, and writing the result or an error back into
 * the same slot. Each run takes a request id from requestClock, and both the result and the error
 * write go through runIfCurrent with that id. After every outcome, consume decides whether polling
 * is re-armed through onTimeChanged. Callers must run it in a coroutine, and cancellation
 * propagates unchanged.
 */
package app.media3

import app.emby.EmbyMediaWrapper
import app.login.cloud.errorMessage
import app.login.cloud.mergeSections
import app.media.PollingConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContinueWatchingLoader(
    private val viewModel: MediaServerContentViewModel
) {
    suspend operator fun invoke() {
        val index = viewModel.rows.indexOfFirst { it is ContinueWatchingContent }
        // With no ContinueWatchingContent row it returns before touching the clock, resumeJob or
        // state.
        if (index < 0) return

        val requestId = viewModel.requestClock.next()
        viewModel.resumeJob?.cancel(null)

        // The pre-load row is kept so the error path rebuilds from it and not from the loading
        // copy.
        val existing = viewModel.rows[index] as ContinueWatchingContent
        viewModel.rows[index] = existing.copy(isLoading = true, error = null)
        viewModel.state.setValue(
            LoadedState(
                viewModel.rows.mergeSections()
            )
        )

        try {
            val folder = viewModel.currentFolder
            val kind = folder?.sources?.firstOrNull()?.type
            val loaded: ContinueWatchingContent? = when (kind) {
                "plex" -> {
                    val resource = viewModel.currentFolder?.plexResource
                    if (resource != null) viewModel.loadContinueWatching(resource) else null
                }

                "emby", "jellyfin", "feiniu" -> {
                    val client = viewModel.embyClient
                    if (client != null) {
                        val records = withContext(Dispatchers.IO) {
                            client.getResumeItems()
                        }
                        ContinueWatchingContent(
                            media = records.map {
                                EmbyMediaWrapper(
                                    it,
                                    client.serverUrl,
                                    client.accessToken,
                                    client.userId
                                )
                            }
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }

            val value = loaded ?: throw IllegalStateException("Server not configured")

            viewModel.requestClock.runIfCurrent(requestId) {
                // The index was found before the fetch, so this write relies on the row still
                // sitting at that position.
                viewModel.rows[index] = value
                viewModel.state.setValue(
                    LoadedState(
                        viewModel.rows.mergeSections()
                    )
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled load never becomes an error row.
            throw e
        } catch (e: Exception) {
            viewModel.requestClock.runIfCurrent(requestId) {
                viewModel.rows[index] = existing.copy(
                    isLoading = false,
                    error = e.errorMessage()
                )
                viewModel.state.setValue(
                    LoadedState(
                        viewModel.rows.mergeSections()
                    )
                )
            }
        } finally {
            // This runs on success, failure and cancellation alike, but polling restarts only when
            // consume returns true for this id.
            if (viewModel.requestClock.consume(requestId)) {
                viewModel.onTimeChanged(PollingConfig.interval.value)
            }
        }
    }
}

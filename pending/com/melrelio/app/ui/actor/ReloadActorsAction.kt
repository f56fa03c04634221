/*
 * Loads the actor list at most once per view model. The function returns early if a load job
 * exists or a load has finished; otherwise it works on the IO dispatcher. There it first shows
 * cached actors, then collects browse sources and probes in parallel every record that has a probe
 * hint. The sorted results go both to _uiState and to the cache. Every path that ends without
 * cancellation sets hasLoadedOnce to true, so later calls return early.
 */
package com.melrelio.app.ui.actor

import app.analytics.StringResources
import androidx.lifecycle.viewModelScope
import com.melrelio.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun ActorViewModel.reloadActors() {
    if (loadJob != null || uiState.value.hasLoadedOnce) {
        return
    }
    loadJob?.cancel()
    loadJob = viewModelScope.launch {
        try {
            withContext(Dispatchers.IO) {
                // If a load finished in the meantime the state is left as it is; otherwise loading
                // is shown and any old error is cleared.
                _uiState.update { state ->
                    if (state.hasLoadedOnce) state
                    else state.copy(isLoading = true, errorMessage = null)
                }

                // Cached actors are shown at once with isCheckingSources true, so the list is
                // visible while fresh probing runs; fields not passed here take their ActorUiState
                // defaults.
                val cachedList = loadCachedActors()
                if (cachedList != null) {
                    val normalized = cachedList.sortedWith(sourceOrderComparator)
                    _uiState.value = ActorUiState(
                        actors = normalized,
                        isLoading = false,
                        isCheckingSources = true,
                        hasLoadedOnce = true,
                    )
                } else {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        }

                // runCatching also catches cancellation, so it is rethrown at once. Any other
                // failure becomes an empty candidate list marked as a single-source fallback,
                // which then goes through buildBaseRecords like any other result.
                val browseCollection = runCatching { collectBrowseSources() }
                    .onFailure { if (it is CancellationException) throw it }
                    .getOrDefault(
                    BrowseSourceCollection(
                        candidates = emptyList(),
                        isFallbackSingleSource = true,
                    ),
                )
                val baseRecords = buildBaseRecords(browseCollection.candidates)

                // With no base records, the state gets the no-videos error and the cache is left
                // untouched.
                if (baseRecords.isEmpty()) {
                    _uiState.update {
                        it.copy(
                            actors = emptyList(),
                            isLoading = false,
                            isCheckingSources = false,
                            isFallbackSingleSource = browseCollection.isFallbackSingleSource,
                            errorMessage = StringResources.getLocalizedString(R.string.error_no_videos_in_source),
                            hasLoadedOnce = true,
                        )
                    }
                    // This exits only the withContext block, after which the launched coroutine
                    // has nothing left to do.
                    return@withContext
                }

                val hasAnySourceProbeHints = baseRecords.any { it.probeHint != null }

                // Without any probe hint nothing can be probed, so the else branch records an
                // empty result and the no-playable error.
                if (hasAnySourceProbeHints) {
                    // zip pairs each record with its own deferred by position, so each result
                    // keeps that record's identifier, order and name. The async probes run
                    // concurrently but are awaited in list order, and a probe that throws fails
                    // the block and reaches the catch below.
                    val page = baseRecords.zip(
                        baseRecords.map { record ->
                            async {
                                /**
                                 * Direct hints are probed without a scoped auth header; a null
                                 * hint yields null, and mapNotNull then drops that record.
                                 */
                                when (val hint = record.probeHint) {
                                    is TmdbProbeHint.Direct -> probeScanCandidate(
                                        candidate = record,
                                        descriptor = hint.descriptor,
                                        scopedAuthHeader = null,
                                    )
                                    null -> null
                                }
                            }
                        },
                    ).mapNotNull { (record, deferred) ->
                        deferred.await()?.toActorFileEntry(
                            sourceIdentifier = record.sourceIdentifier,
                            sourceOrder = record.sourceOrder,
                            originalName = record.originalName,
                        )
                    }.sortedWith(sourceOrderComparator)

                    // An empty page is not saved, so a run where every probe produced nothing
                    // leaves the earlier cache in place.
                    if (page.isNotEmpty()) {
                        saveCachedActors(page)
                    }
                    // Replacing the whole state ends the source check. A page that is empty after
                    // probing is published with no error message.
                    _uiState.value = ActorUiState(
                        actors = page,
                        isLoading = false,
                        errorMessage = null,
                        isCheckingSources = false,
                        hasLoadedOnce = true,
                        isFallbackSingleSource = browseCollection.isFallbackSingleSource,
                    )
                } else {
                    // Unlike the probe path, this branch writes an empty list to the cache.
                    saveCachedActors(emptyList())
                    _uiState.update {
                        it.copy(
                            actors = emptyList(),
                            isLoading = false,
                            isCheckingSources = false,
                            hasLoadedOnce = true,
                            errorMessage = StringResources.getLocalizedString(R.string.error_no_playable_in_source),
                            isFallbackSingleSource = browseCollection.isFallbackSingleSource,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine ends normally instead of showing a loading
            // error.
            if (e is CancellationException) throw e
            android.util.Log.e(ActorViewModel.TAG, "loadActors failed", e)
            // copy changes only the listed fields, so actors already shown from the cache stay
            // visible beside the error.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isCheckingSources = false,
                    hasLoadedOnce = true,
                    errorMessage = StringResources.getLocalizedString(R.string.error_loading_actors),
                )
            }
        }
    }
}

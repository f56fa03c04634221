/*
 * Backs an actor detail screen with one UI state flow, seeded from the route and any cached
 * portrait and then filled with the profile and the actor's works across libraries. load runs
 * refreshMatches at most once at a time. refreshMatches resolves a TMDB person id, loads the
 * portrait alongside the cross-library match lookup, and passes partial and final matches to
 * applyMatches. Every change to matches, filter or sort goes through rebuildState, which regroups
 * the stored matches into merged works and maps them back to display entries.
 */
package com.melrelio.app.ui.actor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class ActorViewModel(
    application: Application,
    val route: ActorDetailRoute,
    val portraitSize: PortraitSize
) : AndroidViewModel(application) {

    // Shared cache instance, created once under the companion's lock.
    internal val repository: ActorProfileCache = ActorProfileCache.instance
        ?: synchronized(ActorProfileCache) {
            // The second check inside the lock makes a caller that waited while another thread
            // created the cache reuse that cache rather than build a second one.
            ActorProfileCache.instance
                ?: ActorProfileCache(application).also { ActorProfileCache.instance = it }
        }

    internal val localStore = ActorCrossLibLookup(application)

    internal val _uiState = MutableStateFlow<ActorDetailUiState>(
        run {
            // The route's seed id may fail to parse; the state then starts with no person id and
            // no profile, and a cached portrait is shown before load only for a parsed id.
            val seedTmdbPersonId = CastMatcher.parseTmdbId(route.seedTmdbPersonId)
            ActorDetailUiState(
                route = route,
                tmdbPersonId = seedTmdbPersonId,
                isLoadingProfile = false,
                profile = if (seedTmdbPersonId != null) {
                    repository.getCachedPortrait(seedTmdbPersonId, portraitSize)
                } else {
                    null
                },
                allWorks = emptyList(),
                displayedWorks = emptyList(),
                selectedFilter = WorkFilter.ALL,
                sortMode = ActorSortMode.NEWEST,
                hasLoadedOnce = false,
                isCheckingSources = false,
                isFallbackSingleSource = false
            )
        }
    )

    val uiState: StateFlow<ActorDetailUiState> = _uiState.asStateFlow()
    /**
     * This is the last list passed to applyMatches; rebuildState and matchWorks read it rather
     * than the state, so it must be set before a rebuild.
     */
    private var matches: List<ActorResolvedWorkMatch> = emptyList()
    var loadJob: Job? = null

    /**
     * Raises both loading flags, then branches on whether the route resolves to a TMDB person id:
     * Resolved loads the portrait and the matches together, while Unavailable looks up matches
     * from the route alone.
     */
    suspend fun refreshMatches() {
        // isFallbackSingleSource is reset here because an earlier Unavailable run may have set it.
        _uiState.update { it.copy(isLoadingProfile = true, isCheckingSources = true, isFallbackSingleSource = false) }
        val resolved = ActorDetailResolver.resolvePersonTmdbId(route)
        when (resolved) {
            is Resolved -> {
                val tmdbId = resolved.tmdbPersonId
                // A profile already in state, such as the seeded cached one, wins over a fresh
                // cache lookup.
                val cachedProfile = _uiState.value.profile ?: repository.getCachedPortrait(tmdbId, portraitSize)
                _uiState.update { it.copy(tmdbPersonId = tmdbId, profile = cachedProfile) }
                // Started with async so the portrait load runs while the match lookup below
                // proceeds; both the lookup's profileLoader and the final await read this one
                // deferred.
                val profileResult = viewModelScope.async {
                    PortraitLoader(this@ActorViewModel, tmdbId).load()
                }
                val resolvedMatches = supervisorScope {
                    // Partial results are applied as they arrive, so works appear before the
                    // lookup ends; profileLoader lets the lookup wait for the portrait, which
                    // PortraitAwaiter also writes into the state early.
                    localStore.getActorCrossLibMatches(
                        personTmdbId = tmdbId,
                        onPartialResults = { partialMatches ->
                            applyMatches(partialMatches)
                        },
                        seedIdentity = route,
                        profileLoader = { PortraitAwaiter(profileResult, this@ActorViewModel).await() }
                    )
                }
                // Awaiting the same deferred again returns the result the lookup may already have
                // awaited; a null profile keeps the one shown.
                val finalProfile = profileResult.await()
                applyMatches(resolvedMatches)
                _uiState.update {
                    it.copy(
                        profile = finalProfile ?: it.profile,
                        isLoadingProfile = false,
                        isCheckingSources = false,
                        hasLoadedOnce = true
                    )
                }
            }
            is Unavailable -> {
                // Profile loading stops and isFallbackSingleSource is set, but local matches are still
                // shown.
                _uiState.update { it.copy(isLoadingProfile = false, isFallbackSingleSource = true) }
                val fallbackMatches = withContext(Dispatchers.IO) {
                    localStore.getActorCrossLibMatches(route)
                }
                applyMatches(fallbackMatches)
                _uiState.update { it.copy(isCheckingSources = false, hasLoadedOnce = true) }
            }
        }
    }

    /** Starts the profile and works lookup unless one is running; LoadJobRunner clears loadJob when it ends. */
    fun load() {
        // Because LoadJobRunner clears loadJob in a finally block, a failed or cancelled load does
        // not block later calls.
        if (loadJob != null) return
        loadJob = viewModelScope.launch { LoadJobRunner(this@ActorViewModel).run() }
    }

    fun updateFilter(filter: WorkFilter) = ActorFilterUpdate(this, filter).invoke()

    /** Flips between newest and highest rated and re-sorts the works. */
    fun toggleSortMode() {
        _uiState.update {
            rebuildState(it.copy(sortMode = if (it.sortMode == ActorSortMode.NEWEST) ActorSortMode.HIGHEST_RATED else ActorSortMode.NEWEST))
        }
    }

    fun applyMatches(resolvedMatches: List<ActorResolvedWorkMatch>) {
        // The stored matches are replaced rather than appended to.
        matches = resolvedMatches
        _uiState.update { rebuildState(it) }
    }

    internal fun rebuildState(state: ActorDetailUiState): ActorDetailUiState {
        val candidates = matches.map { it.candidate }
        val currentSourceId = route.entrySource.displayName
        val fullSelection = CrossSourceMatcher.selectMatches(candidates, currentSourceId, WorkFilter.ALL, state.sortMode)
        val allWorks = matchWorks(fullSelection)
        
        // The selected filter only applies when both movies and TV shows are present.
        var hasMovieWorks = false
        var hasTvWorks = false
        // Scans until both a movie and a TV work have been seen, then yields the selected filter;
        // kinds MOVIE, MOVIE, TV give the selected filter at the third item, while MOVIE, MOVIE
        // give null and so ALL.
        val effectiveFilter = fullSelection.firstNotNullOfOrNull {
            if (it.mediaKind == MediaKind.MOVIE) hasMovieWorks = true
            if (it.mediaKind == MediaKind.TV) hasTvWorks = true
            if (hasMovieWorks && hasTvWorks) {
                state.selectedFilter
            } else {
                null
            }
        } ?: WorkFilter.ALL

        val displayedWorks = matchWorks(
            if (effectiveFilter == WorkFilter.ALL) {
                fullSelection
            } else {
                CrossSourceMatcher.selectMatches(candidates, currentSourceId, effectiveFilter, state.sortMode)
            }
        )
        return state.copy(
            allWorks = allWorks,
            displayedWorks = displayedWorks
        )
    }

    private fun matchWorks(selectedWorks: List<ActorMergedWork>): List<ActorDisplayWork> {
        // Matches are indexed by source identifier and item identity joined with a pipe; with a
        // duplicate key the later match wins.
        val byKey = buildMap(matches.size) {
            for (match in matches) {
                put("${match.candidate.sourceIdentifier}|${match.candidate.itemIdentity}", match)
            }
        }

        return buildList {
            for (franchiseRollup in selectedWorks) {
                val display = byKey[
                    "${franchiseRollup.primaryCandidate.sourceIdentifier}|${franchiseRollup.primaryCandidate.itemIdentity}"
                ]
                // A merged work whose primary candidate has no stored match is left out of the
                // result.
                if (display != null) {
                    // Siblings are the stored matches for the merged work's candidates, in its
                    // order; if none are found, the primary match stands in alone.
                    val siblings = buildList {
                        for (sibling in franchiseRollup.allCandidates) {
                            buildString {
                                append(sibling.sourceIdentifier)
                                append('|')
                                append(sibling.itemIdentity)
                            }.let(byKey::get)?.let(::add)
                        }
                    }.ifEmpty { listOf(display) }

                    add(ActorDisplayWork(
                        merged = franchiseRollup,
                        primaryMatch = display,
                        allMatches = siblings
                    ))
                }
            }
        }
    }
}

/*
 * Holds the favorites screen state as LiveData: a loading flag, an error message, the list of
 * supported media sources, the chosen source and that source's favorites. refreshMediaSources
 * fetches sources from the catalog client, keeps the four supported types, publishes them and
 * selects the first if nothing is chosen yet. selectSource stores the choice and starts
 * loadFavoritesFor, which serves from a per-source cache or asks the catalog. A request counter
 * lets only the newest load publish its favorites, error and loading state. Separate Plex and Emby
 * loaders wrap raw favorites into BaseMedia, and the Plex results are ordered by addedAt.
 */
package com.melrelio.app.ui.home.favorites

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.MediaSourceService
import com.melrelio.app.service.emby.EmbyClient
import com.melrelio.app.service.emby.EmbyMediaWrapper
import app.plex.PlexApiClient
import com.melrelio.app.service.plex.PlexMediaWrapper

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.launch

import app.ui.favorites.FavoriteMediaSource
import app.data.model.MediaItem
import favorites.CatalogApiClient

import app.analytics.StringResources

class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    
    /**
     * Read only by the Plex loader, which looks up a source's Plex resources in its
     * plexResourcesMap.
     */
    private val mediaSourceService = MediaSourceService.getInstance(application)
    /**
     * A shared Plex client; the Plex loader sets the source's token on it before each query.
     */
    private val plexClient = PlexApiClient.getInstance(application)
    private val catalog = CatalogApiClient(application)
    
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage
    
    private val _mediaSources = MutableLiveData<List<FavoriteMediaSource>>()
    val mediaSources: LiveData<List<FavoriteMediaSource>> = _mediaSources
    
    private val _selectedSource = MutableLiveData<FavoriteMediaSource?>()
    val selectedSource: LiveData<FavoriteMediaSource?> = _selectedSource
    
    private val _favorites = MutableLiveData<List<MediaItem>>()
    val favorites: LiveData<List<MediaItem>> = _favorites
    
    /**
     * Keyed by FavoriteMediaSource.id and kept for the ViewModel's life; refreshSelected is the
     * only place that removes an entry.
     */
    private val favoritesCache = mutableMapOf<String, List<MediaItem>>()
    
    // Incremented per favorites load; only the latest load may publish its results
    private var favoritesRequest = 0
    
    fun clearError() {
        _errorMessage.value = null
    }
    
    fun refreshMediaSources() {
        viewModelScope.launch {
            _loading.value = true
            
            try {
                val allSources = catalog.sources()
                // Keeps the same four types that loadFavoritesFor accepts. The numeric id becomes
                // a string so it can key the cache, and a null name falls back to a fixed label.
                val mediaSourceItems = allSources
                    .filter { mediaSource ->
                        mediaSource.type in listOf("plex", "emby", "jellyfin", "feiniu")
                    }
                    .map { mediaSource ->
                        FavoriteMediaSource(
                            id = mediaSource.id.toString(),
                            name = mediaSource.name ?: "Unknown Source",
                            type = mediaSource.type,
                            playerSource = mediaSource
                        )
                    }
                
                _mediaSources.value = mediaSourceItems
                
                // Auto-selects only when nothing is chosen yet, so a refresh keeps the user's
                // pick. For example, with sources [A, B] and B already selected, B stays selected
                // and no new load starts.
                if (mediaSourceItems.isNotEmpty() && _selectedSource.value == null) {
                    selectSource(mediaSourceItems.first())
                }
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "Failed to load media sources", e)
                // The exception message is passed as a format argument and may be null.
                _errorMessage.value = StringResources.getString(R.string.ui_couldn_t_load_media_sources, e.message)
            } finally {
                _loading.value = false
            }
        }
    }
    
    /**
     * Called when the favorites tab is shown and resumed. With no source chosen yet the source
     * list is loaded, which selects the first one; otherwise the chosen source's favorites are
     * fetched again past the cache.
     */
    fun setActive(active: Boolean) {
        if (!active) return
        if (_selectedSource.value == null) refreshMediaSources() else refreshSelected()
    }

    fun selectSource(source: FavoriteMediaSource) {
        _selectedSource.value = source
        loadFavoritesFor(source)
    }
    
    fun refreshSelected() {
        _selectedSource.value?.let {
            // Drop the cached list so the source is fetched again
            favoritesCache.remove(it.id)
            loadFavoritesFor(it)
        }
    }
    
    private fun loadFavoritesFor(mediaSource: FavoriteMediaSource) {
        // Numbered before launching, so a later call makes every earlier one stale. If A gets
        // request 1 and then B gets request 2, A's result is still cached when it arrives but is
        // not shown.
        val request = ++favoritesRequest
        viewModelScope.launch {
            _loading.value = true
            
            try {
                // Check cache first
                favoritesCache[mediaSource.id]?.let { cachedFavorites ->
                    _favorites.value = cachedFavorites
                    _loading.value = false
                    return@launch
                }
                
                // The supported types go to the catalog with the original PlayerSource. Any other
                // type yields an empty list, which is then cached like a real result.
                val favoritesList = when (mediaSource.type) {
                    "plex", "emby", "jellyfin", "feiniu" -> catalog.load(mediaSource.playerSource)
                    else -> {
                        SentryLogcatAdapter.w(TAG, "Unsupported media source type: ${mediaSource.type}")
                        emptyList()
                    }
                }
                
                // Cache the results
                favoritesCache[mediaSource.id] = favoritesList
                // The cache is filled even for a stale request, so reselecting that source later
                // hits the cache.
                if (request == favoritesRequest) _favorites.value = favoritesList
                
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "Failed to load favorites for ${mediaSource.name}", e)
                // A stale failure is only logged and leaves the current error and favorites
                // untouched.
                if (request != favoritesRequest) return@launch
                _errorMessage.value = StringResources.getString(R.string.ui_couldn_t_load_favorites, e.message)
                _favorites.value = emptyList()
            } finally {
                // Only the newest request clears the flag, so an older load that finishes first
                // cannot hide the spinner while a newer one is still running.
                if (request == favoritesRequest) _loading.value = false
            }
        }
    }
    
    /**
     * Queries each Plex resource in turn. A failing resource is logged and skipped, so the result
     * may be partial, while a failure outside the loop is logged and rethrown. The combined list
     * is sorted with AddedAtDescComparator.
     */
    private suspend fun loadPlexFavorites(source: PlayerSource): List<BaseMedia> {
        try {
            PlexApiClient.setAccessToken(plexClient, source.authToken)
            // A source with no entry in the map yields no resources, so the result is an empty
            // list.
            val plexResources = mediaSourceService.plexResourcesMap.value.get(source) ?: emptyList()
            val allFavorites = mutableListOf<BaseMedia>()
            
            for (resource in plexResources) {
                try {
                    val plexFavorites = plexClient.getFavorites(resource, 100)
                    val wrappedFavorites = plexFavorites.map { favorite ->
                        PlexMediaWrapper(favorite, resource)
                    }
                    allFavorites.addAll(wrappedFavorites)
                } catch (e: Exception) {
                    SentryLogcatAdapter.w(TAG, "Failed to get favorites from Plex resource ${resource.name}", e)
                }
            }
            
            // Sort by addedAt descending (most recently added first)
            return allFavorites.sortedWith(AddedAtDescComparator())
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Failed to load Plex favorites", e)
            throw e
        }
    }
    
    /**
     * Each favorite is wrapped with the same client's connection config, auth and type. Any
     * failure is logged and rethrown to the caller.
     */
    private suspend fun loadEmbyFavorites(source: PlayerSource): List<BaseMedia> {
        return try {
            val embyClient = EmbyClient(source)
            val embyFavorites = embyClient.getFavorites()
            embyFavorites.map { favorite ->
                EmbyMediaWrapper(favorite, embyClient.connectConfig, embyClient.auth, embyClient.type)
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Failed to load Emby favorites", e)
            throw e
        }
    }

    /**
     * Given Plex items with addedAt 300 and 100 plus one Emby item, the order is 300, 100, then
     * the Emby item. sortedWith is stable, so items with equal values keep their original order.
     */
    private class AddedAtDescComparator : Comparator<BaseMedia> {
        override fun compare(o1: BaseMedia, o2: BaseMedia): Int {
            // Sort descending - items with higher addedAt (more recent) come first;
            // items without a Plex addedAt count as 0
            val plexAddedAt1 = (o1 as? PlexMediaWrapper)?.plexMedia?.addedAt?.toLong() ?: 0L
            val plexAddedAt2 = (o2 as? PlexMediaWrapper)?.plexMedia?.addedAt?.toLong() ?: 0L

            return plexAddedAt2.compareTo(plexAddedAt1) // DESC order
        }
    }

    companion object {
        /**
         * Shared tag for every log call in this class.
         */
        private const val TAG = "FavoritesViewModel"
    }
}

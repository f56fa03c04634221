package com.melrelio.app.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.R
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.BaseSeason
import app.analytics.StringResources
import kotlinx.coroutines.launch

/**
 * Base ViewModel for media detail screens (Movie and TV Show)
 * Provides common state management and functionality
 */
abstract class MediaDetailBaseViewModel<M : BaseMedia, S : BaseSeason, E : BaseEpisode> : ViewModel() {
    
    // Media data
    protected val mutableMedia = MutableLiveData<M>()
    val media: LiveData<M> = mutableMedia
    
    // Sources
    protected val mutableSources = MutableLiveData<Any?>()
    val sources: LiveData<Any?> = mutableSources
    
    // Episodes for TV shows
    protected val mutableEpisodes = MutableLiveData<List<E>>()
    val episodes: LiveData<List<E>> = mutableEpisodes
    
    // Current season for TV shows
    protected val mutableSeason = MutableLiveData<S?>()
    val season: LiveData<S?> = mutableSeason
    
    // Current episode selection
    protected val mutableEpisode = MutableLiveData<E?>()
    val episode: LiveData<E?> = mutableEpisode
    
    // Available seasons for TV shows
    protected val mutableSeasons = MutableLiveData<List<S>>()
    val seasons: LiveData<List<S>> = mutableSeasons
    
    // Playback progress
    protected val mutableProgress = MutableLiveData<Any?>()
    val progress: LiveData<Any?> = mutableProgress
    
    // Loading state
    protected val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    
    // Download status
    private val mutableDownloadStatus = MutableLiveData<Any?>()
    val downloadStatus: LiveData<Any?> = mutableDownloadStatus
    
    // Alert dialog
    protected val mutableAlert = MutableLiveData<UiState?>()
    val alert: LiveData<UiState?> = mutableAlert
    
    // General message
    protected val mutableMessage = MutableLiveData<String?>()
    val message: LiveData<String?> = mutableMessage
    
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Error(val title: String, val message: String) : UiState()
    }
    
    /**
     * Load seasons if this is a TV show
     */
    abstract suspend fun loadSeasons()
    
    /**
     * Load credits/cast information
     */
    abstract suspend fun loadCredits()
    
    /**
     * Refresh all data
     */
    open fun refresh() {
        // Loading is raised and cleared inside the coroutine, and the finally block clears it even
        // when a load throws.
        viewModelScope.launch {
            try {
                mutableLoading.value = true
                // Snapshot of the current media; while it is still null, seasons and episodes are
                // skipped but credits still load.
                val media = this@MediaDetailBaseViewModel.media.value
                
                // Load seasons if it's a TV show
                if (media != null && media.isTV) {
                    // Episodes load only if a season is set once loadSeasons returns; with no
                    // season, none are loaded.
                    loadSeasons()
                    
                    // Load episodes for current season
                    mutableSeason.value?.let { season ->
                        loadEpisodes(season)
                    }
                }
                
                loadCredits()
            } catch (e: Exception) {
                // Any failure, including one from loadCredits, ends here as a message; loads that
                // already finished keep their values.
                mutableMessage.value = "Refresh failed: ${e.message}"
            } finally {
                mutableLoading.value = false
            }
        }
    }
    
    /**
     * Select an episode
     */
    fun selectEpisode(episode: E) {
        mutableEpisode.value = episode
    }
    
    /**
     * Select a season
     */
    fun selectSeason(season: S) {
        viewModelScope.launch {
            try {
                // The season is published before its episodes load, so it stays set even if
                // loadEpisodes throws.
                mutableSeason.value = season
                loadEpisodes(season)
                
                // Auto-select first episode if none is selected
                if (mutableEpisode.value == null) {
                    // Runs only when no episode is selected; an existing selection is kept, and an
                    // empty episode list leaves it null.
                    mutableEpisodes.value?.firstOrNull()?.let { firstEpisode ->
                        mutableEpisode.value = firstEpisode
                    }
                }
            } catch (e: Exception) {
                mutableMessage.value = StringResources.getString(R.string.ui_couldn_t_load_episodes, e.message)
            }
        }
    }
    
    /**
     * Load episodes for the given season
     */
    abstract suspend fun loadEpisodes(season: S)
    
    /**
     * Download media/episode
     */
    fun download() {
        if (!supportsDownload()) {
            mutableMessage.value = "Download not supported"
            return
        }

        // Either argument may be null, for example when no season or episode has been chosen.
        startDownload(mutableSeason.value, mutableEpisode.value)
    }
    
    /**
     * Whether this media type supports download
     */
    abstract fun supportsDownload(): Boolean
    
    /**
     * Start download for the appropriate media type
     */
    abstract fun startDownload(season: S?, episode: E?)
    
    /**
     * Clear any error messages
     */
    fun clearError() {
        // Only the message is cleared; alert keeps its state.
        mutableMessage.value = null
    }
}

/*
 * Holds the observable state of a Plex video list screen: the items, a loading flag, a text
 * filter, the sort option and whether the order is reversed. Each value lives in a private mutable
 * holder and is exposed read-only, so only this view model changes it.
 */
package com.melrelio.app.ui.mediaserver.plex

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrelio.app.R

@StabilityInferred(parameters = 0)
class PlexVideoListViewModel : ViewModel() {
    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _filter = MutableLiveData<String?>()
    val filter: LiveData<String?> = _filter

    private val _sortOption = MutableLiveData<SortOption>()
    val sortOption: LiveData<SortOption> = _sortOption

    private val _reverseOrder = MutableLiveData<Boolean>()
    val reverseOrder: LiveData<Boolean> = _reverseOrder

    private var isFirstLoad = true
    private val pendingItems = mutableListOf<Any>()

    /**
     * Sets defaults so observers get a value at once: sorted by release date, not reversed, not
     * loading. Items and filter stay unset until assigned.
     */
    init {
        _sortOption.value = SortOption.RELEASE_DATE
        _reverseOrder.value = false
        _loading.value = false
    }
    
    /**
     * Each option pairs the field name used for sorting with the string resource for its menu
     * label. The field name sits in the first argument, for example RELEASE_DATE uses
     * originallyAvailableAt.
     */
    enum class SortOption(
        val apiField: String,
        val labelResId: Int
    ) {
        NAME("title", R.string.sort_title),
        RELEASE_DATE("originallyAvailableAt", R.string.sort_release_date),
        ADDED_DATE("addedAt", R.string.sort_added_date),
        RATING("rating", R.string.sort_rating),

        LAST_EPISODE_RELEASE("lastEpisodeReleaseTime", R.string.sort_last_episode_release),
        LAST_EPISODE_ADDED("lastEpisodeAddTime", R.string.sort_last_episode_added)
    }
    
    companion object
}

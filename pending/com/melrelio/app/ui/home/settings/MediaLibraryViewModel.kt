/*
 * Exposes the stored player sources as LiveData and passes removal, deletion, refresh and
 * reordering to MediaSourceService or the repository. Both reordering methods work from the latest
 * list emitted by sources, and they do nothing while that list is still null.
 */
package com.melrelio.app.ui.home.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.model.PlayerSource
import com.melrelio.app.service.MediaSourceService
import kotlinx.coroutines.launch
import app.data.PlayerSourceRepository

class MediaLibraryViewModel(
    private val repository: PlayerSourceRepository,
    private val mediaSourceService: MediaSourceService
) : ViewModel() {

    fun removeSource(source: PlayerSource) {
        viewModelScope.launch {
            mediaSourceService.removeSource(source)
        }
    }

    /**
     * Only sources of type emby, plex, jellyfin or feiniu are reordered, and other sources keep
     * their slots. For example, [A emby, L local, B plex] with ids [B, A] stores B with order 0, L
     * with 1 and A with 2.
     */
    fun reorderSources(sourceIds: List<String>) {
        viewModelScope.launch {
            val allSources = sources.value ?: return@launch
            val reorderable = allSources.filter { it.type == "emby" || it.type == "plex" || it.type == "jellyfin" || it.type == "feiniu" }
            // The size and set checks mean the iterator below yields one ID for each reorderable
            // slot, so it never runs out.
            if (sourceIds.size != reorderable.size) return@launch
            val currentIds = reorderable.map { it.id }
            if (sourceIds.toSet() != currentIds.toSet()) return@launch
            if (sourceIds == currentIds) return@launch

            val reorderedMap = reorderable.associateBy { it.id }
            val reorderedIterator = sourceIds.iterator()
            val updated = allSources.mapIndexed { index, source ->
                if (reorderedMap.containsKey(source.id)) {
                    val nextId = reorderedIterator.next()
                    reorderedMap.getValue(nextId).copy(sortOrder = index)
                } else {
                    source.copy(sortOrder = index)
                }
            }
            repository.reorderSources(updated)
        }
    }

    suspend fun deleteSource(source: PlayerSource) = repository.deleteSource(source)

    suspend fun refreshSource(source: PlayerSource): PlayerSource? {
        repository.refreshSource(source)
        // Returns the same object it was given, not a reloaded copy.
        return source
    }

    /**
     * asLiveData collects only while observed, so its value is null until an observer is attached
     * and the flow emits.
     */
    val sources = repository.observeSources().asLiveData()

    /**
     * Only indexes between the two positions are moved, and both must be valid indexes in the
     * list. For example, moving from 1 to 3 sends old index 1 to 3, 2 to 1 and 3 to 2.
     */
    fun moveSource(fromIndex: Int, toIndex: Int) {
        viewModelScope.launch {
            val allSources = sources.value ?: return@launch
            val minIndex = minOf(fromIndex, toIndex)
            val maxIndex = maxOf(fromIndex, toIndex)
            for (i in minIndex..maxIndex) {
                val newPosition = when {
                    i == fromIndex -> toIndex
                    fromIndex < toIndex && i in (fromIndex + 1)..toIndex -> i - 1
                    fromIndex > toIndex && i in toIndex until fromIndex -> i + 1
                    else -> i
                }
                repository.moveSource(allSources[i].id, newPosition)
            }
        }
    }
}

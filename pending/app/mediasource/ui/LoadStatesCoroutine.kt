/*
 * Loads the source list, stores it, then marks loading as false and done as true.
 */
package app.mediasource.ui

import app.media.model.loadSourceList
import kotlinx.coroutines.coroutineScope

internal class LoadStatesCoroutine(
    private val sourcesState: androidx.compose.runtime.MutableState<List<*>>,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val doneState: androidx.compose.runtime.MutableState<Boolean?>,
) {
    suspend fun load() {
        // If loadSourceList throws, the exception leaves before any of the three states is
        // changed.
        val list = coroutineScope { loadSourceList() }
        sourcesState.value = (list)
        loadingState.value = (false)
        doneState.value = (true)
    }
}

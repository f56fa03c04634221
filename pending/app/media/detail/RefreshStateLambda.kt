package app.media.detail

import app.catalog2.MediaDetailViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that reloads the detail screen, passing whether the
 * screen is currently in the loading state and the [refresh] flag.
 */
fun MediaDetailViewModel<*, *, *>.reloadBlock(refresh: Boolean): suspend CoroutineScope.() -> Unit = {
    loadContent(loadState.value is LoadingState, refresh)
}

package app.catalog2

/**
 * What MediaDetailViewModel.error holds: the detail is loading, loaded, or failed with a title and a
 * message to show.
 */
sealed class DetailLoadState

object Loading : DetailLoadState()

object Loaded : DetailLoadState()

data class LoadError(val title: String, val message: String) : DetailLoadState()

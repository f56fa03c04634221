package app.home2

import app.data.model.MediaItem

/**
 * Bundle of actions the home screen invokes; it holds no state, so all behavior comes from the
 * lambdas passed in.
 */
class HomeCallbacks(
    val openSources: () -> Unit,
    val openFavorites: () -> Unit,
    val openDiscover: () -> Unit,
    val openChart: () -> Unit,
    val addMediaServer: () -> Unit,
    val addCloud: () -> Unit,
    val openCatalog: (ChartSource) -> Unit,
    val openMedia: (MediaItem) -> Unit,
    val playMedia: (MediaItem) -> Unit,
    val openAddition: (HomePanoramaAddition) -> Unit,
    val openLibrary: (ServerKey, MediaLibrary?) -> Unit,
    val openLibraryItem: (ServerKey, MediaLibrary?, MediaItem) -> Unit,
    val onTopArtwork: (MediaItem?) -> Unit
)

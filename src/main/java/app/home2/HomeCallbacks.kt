package app.home2

import app.ui.compose.CatalogMediaMatch

/**
 * Groups the lambdas that home-screen content calls to navigate or act; ItemClickHandler, for
 * example, calls openCatalog with a clicked work's id. Passing them as one object lets composables
 * compare a single reference with composer.changed.
 */
class HomeCallbacks(
    val openSources: () -> Unit,
    val openFavorites: () -> Unit,
    val openDiscover: () -> Unit,
    val openChart: (HomeSectionKey, String, String?) -> Unit,
    val addMediaServer: () -> Unit,
    val addCloud: () -> Unit,
    val openCatalog: (HomePanoramaWorkId) -> Unit,
    val openMedia: (CatalogMediaMatch) -> Unit,
    val playMedia: (HomePanoramaAddition) -> Unit,
    val openAddition: (HomePanoramaAddition) -> Unit,
    val openLibrary: (HomePanoramaLibraryRow) -> Unit,
    val openLibraryItem: (HomePanoramaLibraryRow, Int) -> Unit,
    val onTopArtwork: (Boolean) -> Unit
)

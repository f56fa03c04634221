/*
 * Bundles the navigation and playback actions a home panorama screen can trigger, each supplied as
 * a function. openMedia and playMedia share a three-String signature, so the compiler does not
 * check argument order.
 */
package app.panorama

import app.home2.PanoramaSource
import app.home.HomePanoramaWorkId

class HomePanoramaCallbacks(
    val openSources: () -> Unit,
    val openFavorites: () -> Unit,
    val openDiscover: () -> Unit,
    val addMediaServer: () -> Unit,
    val addCloud: () -> Unit,
    val openCatalog: (HomePanoramaWorkId) -> Unit,
    val openMedia: (String, String, String) -> Unit,
    val playMedia: (String, String, String) -> Unit,
    val openAddition: (HomePanoramaAddition) -> Unit,
    val openLibrary: (PanoramaSource) -> Unit,
    val openLibraryItem: (String, String, HomePanoramaWorkId) -> Unit,
    val onTopArtwork: (String?) -> Unit,
)

/*
 * Bundles the five navigation callbacks for catalog, media, addition, library and library item, so
 * they are passed around as one value.
 */
package app.home

import app.sources.PanoramaHandler
import app.sources.PanoramaLambda

class NavigationTargets(
    val openCatalog: PanoramaLambda,
    val openMedia: PanoramaClickHandler,
    val openAddition: PanoramaActionHandler,
    val openLibrary: PanoramaHandler,
    val openLibraryItem: PanoramaLibraryClickHandler,
)

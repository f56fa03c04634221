package app.backdrop

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Backdrop image URL shared between screens: a detail screen publishes the artwork it shows, and
 * the home tab draws it behind its header. Null until a screen publishes one.
 */
object HomeFlows {
    val backdropUrl = MutableStateFlow<String?>(null)
}

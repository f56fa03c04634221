/*
 * Result of saving a source: the saved PlayerSource and whether it was newly added.
 */
package app.mediasource.ui

import app.model.PlayerSource

data class TVPlexSaveResult(val source: PlayerSource, val isNew: Boolean)

/*
 * Suspends while collecting the StorageAccess mapState flow, handing each emission to a
 * StateCollector built from the handler, posterPath, view model and that same store.
 */
package com.melrelio.app.ui.player

import android.content.Context
import app.browse.model.ExternalStorageFileWrapper
import app.media2.StorageAccess

internal suspend fun collectPlaybackState(
    context: Context,
    handler: ExternalStorageFileWrapper,
    posterPath: Long,
    viewModel: PlayerViewModel,
) {
    val store = StorageAccess.getInstance(context)
    store.mapState.collect(StateCollector(handler, posterPath, viewModel, store))
}

/*
 * Bundles a media folder, player source and source order into one immutable data-class value.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.data.model.MediaFolder
import app.model.PlayerSource

data class ExternalEmbyTask(
    val folder: MediaFolder,
    val source: PlayerSource,
    val sourceOrder: Int
)

/*
 * Bundles a media folder, player source, Plex resource, source order and tag key into one
 * immutable value with data-class equality and copy.
 */
package com.melrelio.app.ui.actor

import com.melrelio.app.data.model.MediaFolder
import app.model.PlayerSource
import app.plex.PlexResource

data class DirectPlexTask(
    val folder: MediaFolder,
    val source: PlayerSource,
    val resource: PlexResource,
    val sourceOrder: Int,
    val tagKey: String
)

/*
 * Groups playable resource options with the selected id, a source flag, and external choices keyed
 * by id.
 */
package com.melrelio.app.ui.player

import app.catalog2.DetailPlayableChoice

internal data class PlayerPlayableResourceHandoffSnapshot(
    val options: List<PlayerPlayableResourceOption>,
    val selectedId: String?,
    val showsSource: Boolean,
    val externalChoicesById: Map<String, DetailPlayableChoice>,
)

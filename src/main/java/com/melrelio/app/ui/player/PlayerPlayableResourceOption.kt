/*
 * One playable resource the player can offer. Index, handoff flag and source fields default to 0,
 * false and empty strings, and the icon defaults to the library mark.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.R
import app.data.model.VideoResolution

internal data class PlayerPlayableResourceOption(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val controlTitle: String,
    val fileIndex: Int = 0,
    val resolution: VideoResolution,
    val requiresSessionHandoff: Boolean = false,
    val sourceIdentifier: String = "",
    val sourceName: String = "",
    val sourceType: String = "",
    val sourceIconRes: Int = R.drawable.ic_movie_library_mark,
)

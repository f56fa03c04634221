package com.melrelio.app.ui.actor

import android.os.Parcelable

/** An episode picked on the actor page, handed to the player with the title of its series. */
data class EpisodePlayRequest(
    val melreLioItem: Parcelable,
    val season: Parcelable?,
    val episode: Parcelable?,
    val parentTitle: String?,
)

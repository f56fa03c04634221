package com.melrelio.app.ui.actor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Who a work is across sources: movie or series, its TMDB id, the titles it is known by and its
 * release year. key is the same for every source's copy of the work.
 */
@Parcelize
data class ActorEntry(
    val kind: MediaKind,
    val id: String,
    val titles: List<String>,
    val year: Int?
) : Parcelable {
    val key: String
        get() = "${kind.name}|$id"
}

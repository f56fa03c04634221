/*
 * Identifies a work for playback; key uses only kind and TMDB id.
 */
package com.melrelio.app.ui.actor

data class PlaybackWorkIdentity(
    val kind: MediaKind,
    val tmdbId: String,
    val titles: ArrayList<String>,
    val releaseYear: Int?
) {
    val key: String get() = "${kind.key}|$tmdbId"
}

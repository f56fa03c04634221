package com.melrelio.app.ui.actor

import androidx.annotation.StringRes
import com.melrelio.app.R

/** Whether a work is a movie or a TV series; value is the word the catalog and the ids use. */
enum class MediaKind(val value: String, @StringRes val labelRes: Int) {
    MOVIE("movie", R.string.library_chip_movies),
    TV("tv", R.string.library_chip_shows);

    val key: String
        get() = value
}

/*
 * Maps sort fields to label string resources and pulls a year from a ShapeDetails label.
 */
package app.library.ui

import app.R
import app.media.model.ShapeDetails

fun HomeSortField.getTypeLabelRes(): Int =
    when (this) {
        HomeSortField.NAME -> R.string.manage_movie_sort
        HomeSortField.YEAR -> R.string.library_filter_year
        HomeSortField.GENRE -> R.string.library_filter_genre
        HomeSortField.CAST -> R.string.library_filter_cast
    }

/**
 * Takes the first four characters after trimming, so " 2019-05" gives 2019, while "19", "abcd",
 * "0000" or a null label give null.
 */
fun ShapeDetails.parseYear(): Int? =
    label
        ?.trim()
        ?.take(4)
        ?.takeIf { it.length == 4 }
        ?.toIntOrNull()
        ?.takeIf { it > 0 }

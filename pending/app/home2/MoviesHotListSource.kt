package app.home2

import app.ui.deferred.UrlBuilder

/**
 * Key is "movies-" plus language; the URL ends with the language.
 */
class MoviesHotListSource(language: String) : KeyedItem(
    "movies-$language",
    UrlBuilder.buildUrl("works/hot?window=month&type=movie&limit=12&language=", language)
)

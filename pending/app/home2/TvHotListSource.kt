package app.home2

import app.ui.deferred.UrlBuilder

/**
 * Key is "tv-" plus language; the URL ends with the language.
 */
class TvHotListSource(language: String) : KeyedItem(
    "tv-$language",
    UrlBuilder.buildUrl("works/hot?window=month&type=tv&limit=12&language=", language)
)

/*
 * Hot-TV list source keyed by language, for example "en" gives key "tv-en".
 */
package app.home2


class TvHotListSource(language: String) : KeyedItem(
    "tv-$language",
    "works/hot?window=month&type=tv&limit=12&language=" + language
)

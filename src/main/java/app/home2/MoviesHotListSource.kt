/*
 * Hot-movies list source keyed by language, for example "en" gives key "movies-en".
 */
package app.home2


class MoviesHotListSource(language: String) : KeyedItem(
    "movies-$language",
    "works/hot?window=month&type=movie&limit=12&language=" + language
)

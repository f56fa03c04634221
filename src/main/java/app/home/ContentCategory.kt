package app.home

import java.util.Locale

/**
 * The modules of the panorama home page, in their default order. key is the name saved in the
 * home preferences' order and hidden lists.
 */
enum class ContentCategory {
    FEATURED,
    CONNECT,
    RESUME,
    ADDITIONS,
    LIBRARIES,
    RECOMMENDATIONS,
    HOT_MOVIES,
    HOT_TV;

    val key: String get() = name.lowercase(Locale.ROOT)

    companion object {
        /** Every module, in default order. */
        val all: List<ContentCategory> get() = entries

        /** The movie and series ranking modules, under the names the ranking rows use. */
        val MOVIES: ContentCategory get() = HOT_MOVIES
        val SHOWS: ContentCategory get() = HOT_TV
        val MOVIES_TAB: ContentCategory get() = HOT_MOVIES
        val SERIES_TAB: ContentCategory get() = HOT_TV
    }
}

package app.panorama

import java.util.Locale

/** The sections of the panorama home screen, in their default order; [id] is the key saved in the preferences. */
enum class HomeModule {
    FEATURED,
    CONNECT,
    CONTINUE_WATCHING,
    RECENT_ADDITIONS,
    PERSONAL_SOURCES,
    RECOMMENDATIONS,
    HOT_MOVIES,
    HOT_TV,
    MOVIE_RANKING,
    TV_RANKING;

    val id: String get() = name.lowercase(Locale.ROOT)
    val key: String get() = id
}

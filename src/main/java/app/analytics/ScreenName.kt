package app.analytics

import java.util.Locale

/** The screens whose page views are tracked; id is the screen_id the analytics sinks receive. */
enum class ScreenName {
    ABOUT,
    CLOUD_FILE_LIST,
    CLOUD_SOURCES,
    DOWNLOADS,
    FAVORITES,
    HOME_CLOUD,
    HOME_DISCOVER,
    HOME_LIBRARY,
    HOME_SETTINGS,
    LIBRARY_CREATE,
    LIBRARY_FOLDER_PICKER,
    LIBRARY_LIST,
    LIBRARY_MANAGE,
    LIBRARY_SCAN_PROGRESS,
    MEDIA_DETAIL,
    MEDIA_SOURCES,
    SEARCH,
    SERVER_LIBRARY_LIST,
    SETTINGS_DANMU,
    SETTINGS_GENERAL,
    SETTINGS_LIBRARY_REFRESH,
    SETTINGS_PLAYER,
    SETTINGS_SYNC,
    SOURCE_LOGIN,
    VIDEO_PLAYER,
    ;

    val id: String get() = name.lowercase(Locale.ROOT)
}

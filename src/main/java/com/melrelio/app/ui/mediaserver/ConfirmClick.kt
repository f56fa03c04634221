package com.melrelio.app.ui.mediaserver

/**
 * Which loading indicator the media server screen shows: the progress bar before any content
 * (INITIAL), the swipe spinner while content is refreshed (REFRESH), or none.
 */
enum class ConfirmClick {
    INITIAL,
    REFRESH,
    NONE
}

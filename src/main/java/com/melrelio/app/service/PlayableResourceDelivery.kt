/*
 * Separates original files from provider streams; only original files auto-load sibling subtitles.
 */
package com.melrelio.app.service

enum class PlayableResourceDelivery {
    ORIGINAL_FILE,
    PROVIDER_STREAM;

    val shouldAutoLoadSiblingSubtitles: Boolean
        get() = this == ORIGINAL_FILE
}

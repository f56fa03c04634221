/*
 * Maps player text and color keys to app resources and reads the hardware-decode preference for
 * the player plugin host. Each lookup is a fixed key table, so a key it does not list throws
 * IllegalStateException through error.
 */
package com.melrelio.app.ui.player.plugins

import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.ui.player.PlayerPluginHost
import app.util.PlayerSettings
import app.res.FeedbackUtils

class PlayerPluginHostImpl(
    private val context: AppGlobal,
) : PlayerPluginHost {
    /**
     * The args are spread into the localized lookup as format arguments. Callers must pass only
     * the listed keys, because any other key fails at runtime rather than falling back.
     */
    override fun text(key: String, args: Array<Any?>): String = when (key) {
        "ui_turn_off_subtitles" -> FeedbackUtils.getLocalizedString(R.string.ui_turn_off_subtitles, *args)
        "ui_external" -> FeedbackUtils.getLocalizedString(R.string.ui_external, *args)
        "ui_embedded" -> FeedbackUtils.getLocalizedString(R.string.ui_embedded, *args)
        "language_traditional_chinese" -> FeedbackUtils.getLocalizedString(R.string.language_traditional_chinese, *args)
        "ui_subtitle_2" -> FeedbackUtils.getLocalizedString(R.string.ui_subtitle_2, *args)
        "ui_audio_track" -> FeedbackUtils.getLocalizedString(R.string.ui_audio_track, *args)
        "unknown_subtitle" -> FeedbackUtils.getLocalizedString(R.string.unknown_subtitle, *args)
        "unknown_audio" -> FeedbackUtils.getLocalizedString(R.string.unknown_audio, *args)
        "audio_stereo" -> FeedbackUtils.getLocalizedString(R.string.audio_stereo, *args)
        "audio_mono" -> FeedbackUtils.getLocalizedString(R.string.audio_mono, *args)
        "playback_media_read_failed",
        -> FeedbackUtils.getLocalizedString(R.string.playback_media_read_failed, *args)
        "appearance_automatic" -> FeedbackUtils.getLocalizedString(R.string.appearance_automatic, *args)
        "external_storage_unreadable" -> FeedbackUtils.getLocalizedString(R.string.external_storage_unreadable, *args)
        else -> error("Unknown player text: $key")
    }

    /**
     * Works the same way as text: it knows two keys, and any other key throws.
     */
    override fun color(key: String): Int = when (key) {
        "hm_media_foreground" -> context.getColor(R.color.hm_media_foreground)
        "hm_media_background" -> context.getColor(R.color.hm_media_background)
        else -> error("Unknown player color: $key")
    }

    /**
     * Returns true when the preference has never been written.
     */
    override fun hardwareDecodeEnabled(): Boolean =
        PlayerSettings.getPreferences(context).getBoolean("hardware_decode_enabled", true)
}

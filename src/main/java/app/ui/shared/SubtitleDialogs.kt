/*
 * Shared helpers for the subtitle and language settings screens. They turn string resources into
 * label lists, open choice dialogs through SupportUtils, build the language SettingsItem, name
 * language codes, and save a subtitle style before notifying. The JvmName gives these top-level
 * functions the class name SubtitleDialogs on the JVM.
 */
@file:JvmName("SubtitleDialogs")

package app.ui.shared

import android.content.Context
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettings
import app.support.SupportUtils
import java.util.Locale

/**
 * Label order is dialog order: index 0 and 1 select the first and second resource.
 */
internal fun buildOnOffLabels(context: Context): ArrayList<String> {
    val labels =
        listOf(
            R.string.audio_gain_left,
            R.string.audio_gain_right,
        )
    return ArrayList(labels.map { context.getString(it) })
}

internal fun buildTrackLabels(context: Context): ArrayList<String> {
    val labels =
        listOf(
            R.string.al_switch_off,
            R.string.audio_gain_both,
            R.string.audio_gain_off,
        )
    return ArrayList(labels.map { context.getString(it) })
}

internal fun buildSizeLabels(context: PlayerSettingsActivity): ArrayList<String> {
    val labels =
        listOf(
            R.string.audio_gain_db,
            R.string.audio_gain_mono,
        )
    return ArrayList(labels.map { context.getString(it) })
}

/**
 * Hands SupportUtils a copy of labels, so the caller's list stays separate from the one the dialog
 * gets.
 */
internal fun showChoiceDialog(
    context: Context,
    titleResId: Int,
    labels: ArrayList<String>,
    selectedIndex: Int,
    onChange: (Int) -> Unit,
) {
    SupportUtils.showChoiceDialog(context, titleResId, ArrayList(labels), selectedIndex, onChange)
}

internal fun createLanguageItem(
    activity: PlayerSettingsActivity,
    section: String,
    callback: () -> Unit,
    excludeAuto: Boolean,
): SettingsItem {
    val currentLanguage = SubtitleSettings.getPreferredLanguage(activity, excludeAuto)
    // The same resource serves as both the row title and the picker's dialog title.
    val language = if (excludeAuto) R.string.tv_subscriptions else R.string.audio_track
    val title = activity.getString(language)
    return SettingsItem(
        title = title,
        rightText = languageDisplayName(activity, currentLanguage),
        onClick =
            LanguagePickerAction(
                activity,
                language,
                currentLanguage,
                excludeAuto,
                callback,
            ),
        section = section,
    )
}

internal fun languageDisplayName(
    activity: PlayerSettingsActivity,
    language: String,
): String {
    if (language == "auto") {
        return activity.getString(R.string.auto)
    }
    // Names the language in the activity's first configured locale; for example, "de" becomes
    // "German" under an English locale.
    return Locale
        .forLanguageTag(language)
        .getDisplayLanguage(activity.getResources().getConfiguration().getLocales()[0])
}

internal fun saveStyleAndNotify(
    context: Context,
    callback: () -> Unit,
    style: PlayerSubtitleStyle,
) {
    // Saves first, so the callback reads the new style.
    SubtitleSettings.saveSubtitleStyle(context, style)
    callback()
}

/** Throws as soon as the list holds any element. */
internal fun requireEmpty(list: List<*>) {
    val iterator = list.iterator()
    if (iterator.hasNext()) {
        // The message names the first element found.
        throw IllegalArgumentException("Unexpected element: ${iterator.next()}")
    }
}

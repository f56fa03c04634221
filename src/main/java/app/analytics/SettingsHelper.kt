/*
 * Supplies the player settings screen with localized option labels, choice dialogs, language
 * SettingsItems and subtitle style saving, plus install-channel attribution. The functions are
 * independent of each other, and the object holds no fields. Persisted subtitle preferences are
 * read and written only through SubtitleSettings.
 */
package app.analytics

import android.content.Context
import android.content.res.Resources
import app.releasenotes.ChoiceListDialog
import app.releasenotes.LanguageListLoader
import app.releasenotes.SubtitleCallback
import app.settings.actions.SettingsItem
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettings
import java.util.Locale

/** Helper for PlayerSettingsActivity business logic — builds SettingItems, manages subtitle/resource settings */
object SettingsHelper {

    // ---- Distribution / attribution resolution ----

    /** A known installer channel wins; without one, only a fresh install counts as official */
    fun resolveAttribution(
        firstInstallTime: Long,
        lastUpdateTime: Long,
        installerChannel: String?
    ): DistributionAttribution {
        val knownChannels = DistributionAttribution.KNOWN_CHANNELS
        // Throws IllegalArgumentException if KNOWN_CHANNELS ever lacks official, because the last
        // branch below returns that name.
        require(knownChannels.contains("official"))
        val installChannel = if (installerChannel != null) {
            // An installer channel outside the known set becomes unknown, so shafa stays shafa
            // while any unlisted name gives unknown.
            installerChannel.takeIf { knownChannels.contains(it) } ?: "unknown"
        } else if (firstInstallTime <= 0L || firstInstallTime != lastUpdateTime) {
            "unknown"
        } else {
            "official"
        }
        // buildChannel keeps its default value of official.
        return DistributionAttribution(installChannel)
    }

    fun getAudioOptionLabels(context: Context): ArrayList<String> = arrayListOf(
        context.getString(R.string.settings_audio_track),
        context.getString(R.string.settings_audio_delay)
    )

    fun getVideoOptionLabels(context: Context): ArrayList<String> = arrayListOf(
        context.getString(R.string.settings_video_info),
        context.getString(R.string.resolution),
        context.getString(R.string.settings_video_delay)
    )

    fun getDecoderOptionLabels(context: PlayerSettingsActivity): ArrayList<String> = arrayListOf(
        context.getString(R.string.settings_decoder_hardware),
        context.getString(R.string.settings_decoder_software)
    )

    fun showChoiceDialog(
        context: Context,
        titleRes: Int,
        labels: ArrayList<String>,
        selectedIndex: Int,
        onChange: (Int) -> Unit
    ) {
        ChoiceListDialog(context, titleRes, labels, selectedIndex, onChange).show()
    }

    // ---- Language setting ----

    /** Create a language-picking SettingsItem for secondary or primary subtitle */
    fun createLanguageSetting(
        activity: PlayerSettingsActivity,
        key: String,
        callback: SubtitleCallback,
        includeAuto: Boolean
    ): SettingsItem {
        val subtitleSettings = SubtitleSettings
        // includeAuto picks both which stored preference is read and which title is shown, with
        // true meaning the secondary-subtitle row.
        val currentLanguage = subtitleSettings.getPreferredLanguage(activity, includeAuto)
        val titleRes = if (includeAuto) R.string.player_secondary_subtitle_language
                       else R.string.player_subtitle_language
        return SettingsItem(
            title = activity.getString(titleRes),
            rightText = getLanguageDisplayName(activity, currentLanguage),
            onClick = LanguageListLoader(activity, titleRes, currentLanguage, includeAuto, callback),
            section = key
        )
    }

    /** Map language code to human-readable display name */
    fun getLanguageDisplayName(activity: PlayerSettingsActivity, languageCode: String): String {
        // auto is not a language tag, so it gets a localized label instead of a Locale lookup.
        if (languageCode == "auto") return activity.getString(R.string.options_language_auto)
        // The name is rendered in the first configured UI locale, so "fr" shows as French on an
        // English device.
        return Locale.forLanguageTag(languageCode).getDisplayLanguage(activity.resources.configuration.locales[0])
    }

    fun applySubtitleStyle(context: Context, function: () -> Unit, style: PlayerSubtitleStyle) {
        // The style is saved before the callback runs, so the callback can read back the new
        // style.
        SubtitleSettings.saveSubtitleStyle(context, style)
        function()
    }

    // ---- Resource helpers ----

    fun getResourcePackageOrDefault(context: Context): String {
        return try {
            // Resolves the package that owns the system_ui string resource, falling back to the
            // app's own package name when the lookup throws NotFoundException.
            val pkg = context.resources.getResourcePackageName(R.string.system_ui)
            pkg
        } catch (_: Resources.NotFoundException) {
            context.packageName
        }
    }
}

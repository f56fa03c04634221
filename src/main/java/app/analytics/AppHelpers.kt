package app.analytics

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.debug.LanguagePickerAction
import app.debug.PlayerSettingsRefresher
import app.support.SupportUtils
import app.debug.SettingsItem
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleSettings
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Groups stateless helpers for the settings screens and for Sentry background work. They read and
 * write preferences, build localized option lists whose order matches the index a choice dialog
 * returns, create the subtitle language settings row, and add two ExecutorService extensions
 * driven by SentryOptions. Nothing is kept between calls, and every helper takes its Context or
 * executor as an argument.
 */
object AppHelpers {
    /** Stores the appearance mode where the app reads it at start, and applies it now. */
    fun applyAppearanceMode(context: Context, mode: AppearanceMode) {
        // apply() writes to disk asynchronously, so the stored key may reach storage after the
        // night mode below has already changed.
        context.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE).edit()
            .putString("appearance_mode", mode.key).apply()
        AppCompatDelegate.setDefaultNightMode(mode.nightMode)
    }

    fun getScraperModeLabel(context: Context): String {
        val value = context.getSharedPreferences(
            "library_preferences",
            Context.MODE_PRIVATE,
        ).getString("scraper_mode", null)
        // An unset or unrecognized stored name falls back to SMART, e.g. a null preference yields
        // the smart-mode label.
        val mode = ScraperMode.entries.firstOrNull { it.name == value } ?: ScraperMode.SMART
        // The when has no else branch, so any new ScraperMode entry needs a branch here before
        // this compiles.
        return when (mode) {
            ScraperMode.SMART -> context.getString(R.string.scraper_mode_smart)
            ScraperMode.FILENAME_ONLY -> context.getString(R.string.scraper_mode_local)
        }
    }

    @JvmStatic
    fun getScanModeLabels(context: Context): ArrayList<String> = ArrayList<String>().apply {
        add(context.getString(R.string.full_scan))
        add(context.getString(R.string.quick_scan))
    }

    @JvmStatic
    fun getSortModeLabels(context: Context): ArrayList<String> = ArrayList<String>().apply {
        add(context.getString(R.string.name_ascending))
        add(context.getString(R.string.name_descending))
        add(context.getString(R.string.recently_added_header))
    }

    @JvmStatic
    fun getPlayerOptionLabels(activity: PlayerSettingsActivity): ArrayList<String> = ArrayList<String>().apply {
        add(activity.getString(R.string.text_on_screen_display_off))
        add(activity.getString(R.string.text_on_screen_display_on_cloud))
    }

    @JvmStatic
    fun showChoiceDialog(
        context: Context,
        titleRes: Int,
        options: ArrayList<String>,
        selectedIndex: Int,
        onSelected: (Int) -> Unit,
    ) {
        // Passes a fresh copy of options, so later edits to the caller's list do not reach the
        // dialog.
        SupportUtils.showChoiceDialog(context, titleRes, ArrayList(options), selectedIndex, onSelected)
    }

    fun createLanguageItem(
        activity: PlayerSettingsActivity,
        section: String,
        refresher: PlayerSettingsRefresher,
        includeAuto: Boolean,
    ): SettingsItem {
        // The stored preference is read once here, and both the row's right text and the picker
        // start from that value.
        val currentLanguage = SubtitleSettings.getPreferredLanguage(activity, includeAuto)
        // includeAuto chooses between two title resources, and the same titleRes is handed to the
        // picker so its dialog title matches the row.
        val titleRes = if (includeAuto) R.string.fabric_diagnostics_log_message_customer_unreported_details else R.string.fabric_diagnostics_log_message_background_submit_error
        return SettingsItem(
            title = activity.getString(titleRes),
            rightText = getLanguageDisplayName(activity, currentLanguage),
            onClick = LanguagePickerAction(activity, titleRes, currentLanguage, includeAuto, refresher),
            section = section,
        )
    }

    fun getLanguageDisplayName(activity: PlayerSettingsActivity, language: String): String {
        // The "auto" value shows the app_name string instead of a language name.
        if (language == "auto") {
            return activity.getString(R.string.app_name)
        }
        // Names the language in the activity's first configured locale, e.g. tag "ja" under an
        // English locale yields "Japanese".
        val locale = Locale.forLanguageTag(language)
        val currentLocale = activity.resources.configuration.locales[0]
        return locale.getDisplayLanguage(currentLocale)
    }

    fun applySubtitleStyle(context: Context, onUpdated: () -> Unit, style: PlayerSubtitleStyle) {
        // The style is saved before onUpdated runs, so a callback that reloads settings sees the
        // new style.
        SubtitleSettings.saveSubtitleStyle(context, style)
        onUpdated()
    }

    fun ScheduledExecutorService.gracefullyShutdown(options: SentryOptions) {
        // Locking on the executor keeps two concurrent shutdown calls from interleaving shutdown
        // and shutdownNow.
        synchronized(this) {
            if (!isShutdown) {
                shutdown()
            }
            try {
                // Waits up to shutdownTimeoutMillis for queued tasks, then cancels the rest, e.g.
                // with 2000 ms any task still running after two seconds is interrupted.
                if (!awaitTermination(options.shutdownTimeoutMillis, TimeUnit.MILLISECONDS)) {
                    shutdownNow()
                }
            } catch (_: InterruptedException) {
                shutdownNow()
                // Restores the interrupt flag that the interrupted wait cleared, so the calling
                // thread still sees the interruption.
                Thread.currentThread().interrupt()
            }
        }
    }

    fun ExecutorService.submitSafely(options: SentryOptions, taskName: String, task: Runnable) {
        val threadName = Thread.currentThread().name
        // On a thread whose name contains SentryReplayIntegration, the task runs inline on the
        // calling thread instead of being queued.
        if (threadName.contains("SentryReplayIntegration")) {
            task.run()
            return
        }
        try {
            submit(Runnable {
                // Failures inside the task are logged here, because the Future returned by submit
                // is never read.
                try {
                    task.run()
                } catch (throwable: Throwable) {
                    options.logger.log(SentryLevel.ERROR, "Failed to execute task $taskName", throwable)
                }
            })
        } catch (throwable: Throwable) {
            // Submission errors, such as a rejection after shutdown, are logged and the task is
            // dropped without running.
            options.logger.log(SentryLevel.ERROR, "Failed to submit task $taskName to executor", throwable)
        }
    }
}

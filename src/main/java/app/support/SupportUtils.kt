/*
 * Groups static helpers: upgrading URLs for a known-host list, building localized label lists and
 * language setting items, showing a choice dialog, shutting down and submitting to executors using
 * Sentry options, and string lookups. Each member is @JvmStatic on a single object, so Java code
 * can call it like a plain static method.
 */
package app.support

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import app.settings.actions.RefreshCallback
import app.settings.actions.SettingClickListener
import app.debug.SettingsItem
import app.ui.widget.TvAlertDialogBuilder
import app.util.resolveResourcePackage
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.SubtitleSettings
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import okhttp3.HttpUrl
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object SupportUtils {
    /**
     * Upgrades a URL on a known host, without credentials and on its scheme's
     * default port, to HTTPS on port 443 without a fragment. Other URLs are returned as they are.
     */
    @JvmStatic
    fun normalizeHttps(
        url: HttpUrl,
    ): HttpUrl {
        val trusted = isTrustedHost(
            host = url.host,
        )

        if (!trusted) {
            return url
        }

        val hasCredentials =
            url.username.length > 0 ||
            url.password.length > 0

        if (hasCredentials) {
            return url
        }

        // The expected port follows the URL's current scheme, so http on 80 and https on 443
        // qualify, but http on 443 does not.
        val defaultPort = if (url.isHttps) {
            443
        } else {
            80
        }

        if (url.port != defaultPort) {
            return url
        }

        val builder = url.newBuilder()

        builder.scheme("https")
        builder.port(443)
        builder.fragment(null)

        return builder.build()
    }

    /**
     * Whether [host] is one of the known hosts, ignoring case.
     */
    @JvmStatic
    fun isTrustedHost(
        host: String,
    ): Boolean {
        val hosts = TrustedHosts.hosts

        // Locale.ROOT keeps lowercasing independent of the device language, for example avoiding
        // the dotless i in Turkish. Matching is exact, so a subdomain qualifies only if it is
        // listed itself.
        val normalized =
            host.lowercase(
                locale = Locale.ROOT,
            )

        return normalized in hosts
    }

    @JvmStatic
    fun getPrimaryLabels(context: Context): ArrayList<String> {
        // Each resource is resolved in the order listed through the given context, so the labels
        // follow its current locale.
        val iterable = listOf(R.string.primary_color, R.string.sharpness)
        val destination = ArrayList<String>(iterable.size)
        for (item in iterable) {
            destination.add(context.getString(item))
        }
        return destination
    }

    @JvmStatic
    fun getSecondaryLabels(context: Context): ArrayList<String> {
        // Same pattern as the primary labels, with three entries kept in the listed order.
        val iterable = listOf(R.string.secondary_brightness, R.string.secondary_contrast, R.string.secondary_gamma)
        val destination = ArrayList<String>(iterable.size)
        for (item in iterable) {
            destination.add(context.getString(item))
        }
        return destination
    }

    @JvmStatic
    fun getActivityLabels(context: PlayerSettingsActivity): ArrayList<String> {
        val iterable = listOf(R.string.hw_tip, R.string.hdr_10_tip)
        val destination = ArrayList<String>(iterable.size)
        for (item in iterable) {
            destination.add(context.getString(item))
        }
        return destination
    }

    @JvmStatic
    fun showChoiceDialog(
        context: Context,
        titleResId: Int,
        items: ArrayList<String?>,
        selected: Int,
        listener: (Int) -> Unit
    ) {
        // A new dialog is built on each call and shown at once; items may contain nulls, which are
        // passed to the dialog unchanged.
        TvAlertDialogBuilder(context, 0)
            .setTitle(titleResId)
            .setSingleChoiceItems(items.toTypedArray(), selected) { dialog, which -> listener(which); dialog.dismiss() }
            .show()
    }

    @JvmStatic
    fun createSettingItem(
        activity: PlayerSettingsActivity,
        category: String,
        callback: RefreshCallback,
        isAudio: Boolean
    ): SettingsItem {
        // isAudio picks both the stored language and the title, audio or subtitle, so the two
        // always match.
        val currentLang = SubtitleSettings.getPreferredLanguage(activity, isAudio)
        val titleRes = if (isAudio) R.string.audio_language else R.string.subtitle_language
        val titleText = activity.getString(titleRes)
        val langName = getLanguageName(activity, currentLang)
        // The click listener gets the same title resource, language code and refresh callback that
        // built this item.
        return SettingsItem(
            title = titleText,
            rightText = langName,
            onClick = SettingClickListener(activity, titleRes, currentLang, isAudio, callback),
            section = category
        )
    }

    @JvmStatic
    fun getLanguageName(activity: PlayerSettingsActivity, langCode: String): String {
        // The special code auto is shown as the default label instead of being passed to Locale.
        if (langCode == "auto") {
            return activity.getString(R.string.mpv_default)
        }
        val configuration = activity.getResources().configuration
        // The language is named in the first configured UI locale, so code de shows as German on
        // an English device and as Deutsch on a German one.
        val firstLocale = configuration.locales[0]
        val targetLocale = Locale.forLanguageTag(langCode)
        return targetLocale.getDisplayLanguage(firstLocale)
    }

    @JvmStatic
    fun applySubtitleStyle(context: Context, callback: () -> Unit, style: PlayerSubtitleStyle) {
        // The style is saved before the callback runs, so the callback can read the new value.
        SubtitleSettings.saveSubtitleStyle(context, style)
        callback()
    }

    @JvmStatic
    fun ScheduledExecutorService.gracefullyShutdown(options: SentryOptions) {
        // Locking on the executor keeps two shutdown calls from interleaving; shutdown() stops new
        // tasks while queued ones still finish.
        synchronized(this) {
            if (!isShutdown) {
                shutdown()
            }
            try {
                // Waits up to the Sentry shutdown timeout, then cancels whatever is still queued
                // or running.
                if (!awaitTermination(
                        options.shutdownTimeoutMillis,
                        TimeUnit.MILLISECONDS
                    )
                ) {
                    shutdownNow()
                }
            } catch (e: InterruptedException) {
                // An interrupt also forces shutdown, and the thread's interrupt flag is set again
                // so the caller can still see it.
                shutdownNow()
                Thread.currentThread().interrupt()
            }
        }
    }

    @JvmStatic
    fun ExecutorService.submitSafely(options: SentryOptions, taskName: String, runnable: Runnable) {
        val threadName = Thread.currentThread().name

        // On a thread whose name contains SentryReplayIntegration, the task runs inline on the
        // calling thread instead of being queued.
        if (threadName.contains("SentryReplayIntegration")) {
            runnable.run()
            return
        }

        // Submission failures, such as rejection after shutdown, are logged at ERROR instead of
        // thrown; the returned future is discarded.
        try {
            val wrappedRunnable = Runnable { try { runnable.run() } catch (e: Throwable) { options.logger.log(SentryLevel.ERROR, "Failed to execute task $taskName", e) } }
            this.submit(wrappedRunnable)
        } catch (t: Throwable) {
            options.getLogger().log(SentryLevel.ERROR, "Failed to submit task $taskName to executor", t)
        }
    }

    @JvmStatic
    fun getGoogleAppId(context: Context, appPackageName: String?): String? {
        checkNotNull(context)
        val resources = context.resources
        // A null or empty package name falls back to resolveResourcePackage(context).
        val resourceId = resources.getIdentifier("google_app_id", "string", if (TextUtils.isEmpty(appPackageName)) resolveResourcePackage(context) else appPackageName)
        // getIdentifier returns 0 when no such string resource exists.
        if (resourceId == 0) {
            return null
        }
        try {
            return resources.getString(resourceId)
        } catch (e: Resources.NotFoundException) {
            return null
        }
    }

    /**
     * Returns the value paired with the first key equal to [key], or null if there is none.
     */
    @JvmStatic
    fun mapValue(key: String?, keys: Array<String?>, values: Array<String?>): String? {
        // keys and values are parallel arrays, and a null key matches a null entry. Example: key b
        // with keys [a, b] and values [1] gives null, because index 1 is outside values.
        for ((index, it) in keys.withIndex()) {
            if (key == null && it == null || key != null && key == it) {
                return values.getOrNull(index)
            }
        }
        return null
    }
}

/*
 * Builds one of two things depending on kind. Kind 0 creates a Ketch downloader for the app
 * context of a MediaDownloadManager passed as arg, with download timeouts and an OkHttp client
 * that sends one HTTP/1.1 request at a time. Any other kind shows a single-choice dialog on a
 * LibraryPreferenceActivity passed as arg, with the stored scraper mode preselected, and returns
 * Unit.
 */
package app.download

import app.analytics.ScraperMode
import app.debug.ScraperModeClickListener
import app.ui.widget.TvAlertDialogBuilder
import app.ui.browse.DialogStyler
import com.melrelio.app.ui.home.settings.LibraryPreferenceActivity
import com.ketch.DownloadConfig
import com.ketch.Ketch
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import tv.anymay.R
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

/**
 * arg must be a MediaDownloadManager when kind is 0 and a LibraryPreferenceActivity otherwise; a
 * mismatch throws ClassCastException at the cast.
 */
class AncestorsEndpoint(@JvmField val kind: Int, @JvmField val arg: Any?) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val config = Ketch.Companion.Builder()
                // The two values, 30000 and 120000 ms, equal the connect and read timeouts set on
                // the client below.
                config.setDownloadConfig(
                    DownloadConfig(
                        30.seconds.inWholeMilliseconds,
                        120.seconds.inWholeMilliseconds
                    )
                )
                config.setOkHttpClient(
                    OkHttpClient.Builder().apply {
                        // With maxRequests and maxRequestsPerHost both 1, this client runs
                        // requests one at a time and queues the rest.
                        val dispatcher = Dispatcher()
                        dispatcher.maxRequests = 1
                        dispatcher.maxRequestsPerHost = 1
                        this.dispatcher(dispatcher)
                        protocols(listOf(Protocol.HTTP_1_1))
                        retryOnConnectionFailure(true)
                        followRedirects(true)
                        followSslRedirects(true)
                        connectTimeout(30.seconds.inWholeMilliseconds, TimeUnit.MILLISECONDS)
                        readTimeout(120.seconds.inWholeMilliseconds, TimeUnit.MILLISECONDS)
                        writeTimeout(120.seconds.inWholeMilliseconds, TimeUnit.MILLISECONDS)
                    }.build()
                )
                config.enableLogs()
                config.build((arg as MediaDownloadManager).appContext)
            }
            else -> {
                val activity = arg as LibraryPreferenceActivity
                val items = arrayOf<CharSequence>(activity.getString(R.string.scraper_mode_smart), activity.getString(R.string.scraper_mode_hamarr))
                val preferences = activity.getSharedPreferences("library_preferences", 0)
                val savedName = preferences.getString("scraper_mode", null)
                // Unknown or missing stored modes fall back to the smart mode
                val mode = ScraperMode.entries.firstOrNull { it.name == savedName } ?: ScraperMode.SMART
                // The index must match the order of items, with smart at 0 and hamarr at 1;
                // because this when is an expression over the enum, a new ScraperMode value will
                // not compile until it is mapped here.
                val index = when (mode) {
                    ScraperMode.SMART -> 0
                    ScraperMode.HAMARR -> 1
                }
                val dialog = TvAlertDialogBuilder(activity, 0)
                dialog.setTitle(R.string.library_scraper_mode_dialog_title)
                dialog.setSingleChoiceItems(items, index, ScraperModeClickListener(activity))
                dialog.setNegativeButton(R.string.btn_cancel)
                DialogStyler.style(dialog.show(), activity)
                // invoke must return Any, so this branch returns Unit after the dialog is shown.
                Unit
            }
        }
    }
}

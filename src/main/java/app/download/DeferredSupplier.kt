/*
 * Supplies a configured Ketch instance on demand: invoke() fills a Ketch builder with a download
 * config, a custom OkHttp client and logging, then builds it against the manager's application
 * context.
 */
package app.download

import com.ketch.DownloadConfig
import com.ketch.Ketch
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol

// Builds the Ketch downloader for a MediaDownloadManager: one request at a time over HTTP/1.1,
// 30 s connect and 120 s read/write timeouts, logging enabled.
class KetchSupplier(private val manager: MediaDownloadManager) : () -> Ketch {
    override fun invoke(): Ketch {
        val builder = Ketch.Companion.Builder()
        // The two positional values equal the connect and read/write timeouts given to the OkHttp
        // client below.
        builder.setDownloadConfig(
            DownloadConfig(
                30_000L,
                120_000L,
            )
        )
        val okHttpClient = OkHttpClient.Builder().apply {
            dispatcher(
                Dispatcher().apply {
                    // With both limits at 1, OkHttp queues any further call on this client until
                    // the running one finishes, whatever the host.
                    maxRequests = 1
                    maxRequestsPerHost = 1
                },
            )
            protocols(listOf(Protocol.HTTP_1_1))
            retryOnConnectionFailure(true)
            followRedirects(true)
            followSslRedirects(true)
            connectTimeout(30_000L, TimeUnit.MILLISECONDS)
            readTimeout(120_000L, TimeUnit.MILLISECONDS)
            writeTimeout(120_000L, TimeUnit.MILLISECONDS)
        }.build()
        builder.setOkHttpClient(okHttpClient)
        builder.enableLogs()
        // The result is bound to manager.appContext.
        return builder.build(manager.appContext)
    }
}

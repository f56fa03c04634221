/*
 * Sends WebDAV requests over OkHttp, adding Basic credentials and following up to five redirects
 * by hand so that each hop and a reduced summary of its response headers are logged. connect and
 * propfind run directory listings through PropfindSuspendLambda, which receives this client. The
 * settings come either directly or parsed from a stored PlayerSource. saveSource writes them back
 * as JSON.
 */
package app.logging

import app.data.PlayerSourceRepository
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class WebdavClient(val connectConfig: WebdavConnectConfig) {
    /**
     * Set only by the PlayerSource constructor; it stays null when the client is built from a
     * config.
     */
    var source: PlayerSource? = null
    @JvmField val onLog: (String) -> Unit = WebdavLogAction()
    val resourceUrls = ResourceUrls(connectConfig)

    // Redirects are followed by hand in send() so that every hop can be logged.
    private val client: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(90, TimeUnit.SECONDS)
            .build()
            .newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build()

    /**
     * Returns the first response that is not a redirect, or a redirect that has no Location
     * header, left open for the caller. Redirects that are followed are closed here.
     */
    fun send(request: Request, logger: RequestLogger): Response {
        var current =
            request.newBuilder()
                .apply {
                    val user = connectConfig.userName
                    // Basic auth is added only when a user name is set; a null password is sent as
                    // empty.
                    if (!user.isNullOrEmpty()) {
                        val password = connectConfig.password ?: ""
                        header("Authorization", Credentials.basic(user, password, StandardCharsets.ISO_8859_1))
                    }
                }
                .build()
        // At most six requests are sent; a redirect answered to the sixth throws instead.
        for (depth in 0..5) {
            val startNanos = System.nanoTime()
            logger.invoke(
                "send hop=$depth method=${current.method} depth=${current.header("Depth") ?: "none"} " +
                    MediaIds.describeUrl(current.url),
            )
            val response = client.newCall(current).execute()
            val elapsedMs = elapsedMillis(startNanos)
            // Keeps only the lowercased media type, so "Text/XML; charset=utf-8" logs as
            // "text/xml"; anything not shaped like type/subtype logs as unknown.
            val contentType =
                (response.header("Content-Type") ?: "").substringBefore(';').lowercase(Locale.ROOT)
                    .takeIf { Regex("[a-z0-9.+-]+/[a-z0-9.+-]+").matches(it) } ?: "unknown"
            // Only known WebDAV methods survive, so "propfind, get, X-FOO" logs as "PROPFIND,GET".
            val allow =
                (response.header("Allow") ?: "").uppercase(Locale.ROOT).split(',').map { it.trim() }
                    .filter {
                        it in setOf(
                            "GET", "HEAD", "OPTIONS", "PROPFIND", "PUT", "DELETE", "MKCOL", "MOVE",
                            "COPY", "LOCK", "UNLOCK",
                        )
                    }
            val server = (response.header("Server") ?: "").lowercase(Locale.ROOT)
            // The first listed name found in the Server header wins, so "Apache/2.4" logs as
            // apache; no match logs other.
            val serverProduct =
                listOf("nginx", "apache", "caddy", "microsoft-iis", "sabre", "synology")
                    .firstOrNull { server.contains(it) } ?: "other"
            // Keeps the scheme word before the first space, so "Digest realm=x" gives digest.
            val challenge =
                (response.header("WWW-Authenticate") ?: "").substringBefore(' ').lowercase(Locale.ROOT)
                    .takeIf { it in setOf("basic", "digest", "bearer", "negotiate") } ?: "none"
            logger.invoke(
                buildString {
                    append("response hop=${depth} elapsedMs=${elapsedMs} ")
                    append("status=${response.code} contentType=${contentType} ")
                    // Logs -1 when there is no body or OkHttp reports an unknown length.
                    append("declaredBytes=${response.body?.contentLength() ?: -1L} ")
                    append("serverProduct=${serverProduct} ")
                    append("dav=${response.header("DAV") != null} ")
                    append("allow=${allow.joinToString(",")} ")
                    append("challenge=${challenge}")
                },
            )
            if (response.code !in setOf(301, 302, 307, 308)) {
                return response
            }
            // If resolving the target throws, the redirect response is closed before rethrowing. A
            // missing Location returns the redirect itself.
            val nextUrl = try {
                response.header("Location")?.let { resourceUrls.resolveHref(current.url, it) }
            } catch (e: Exception) {
                response.close()
                throw e
            } ?: return response
            response.close()
            logger.invoke("redirect hop=${depth} target=[${MediaIds.describeUrl(nextUrl)}]")
            // Checked after logging, so the log still shows where the refused redirect pointed.
            if (depth == 5) {
                throw DiagnosticIOException("Too many WebDAV redirects", "redirect_limit")
            }
            val previousUrl = current.url
            val next = current.newBuilder().url(nextUrl).build()
            // Authorization stays only when scheme, host and port all match the previous URL; a
            // move from port 443 to 8443 drops it, and it is never added back on later hops.
            current =
                if (next.url.scheme == previousUrl.scheme &&
                    next.url.host == previousUrl.host &&
                    next.url.port == previousUrl.port
                ) {
                    next
                } else {
                    next.newBuilder().removeHeader("Authorization").build()
                }
        }
        throw DiagnosticIOException("Too many WebDAV redirects", "redirect_limit")
    }

    suspend fun connect(): Boolean {
        // The listing is discarded; true means the PROPFIND of the root finished without throwing.
        withContext(Dispatchers.IO) {
            propfind("/", null, "connect")
        }
        return true
    }

    /** Lists [path] (resolved against [href] when given) with a PROPFIND of depth 1. */
    suspend fun propfind(path: String, href: String?, requestTag: String): List<WebdavFile> = coroutineScope {
        PropfindSuspendLambda(this, this@WebdavClient, path, href, requestTag)()
    }

    /**
     * Saves, in this order of preference, a copy of existing, a copy of the first stored webdav
     * source whose userId equals toUrlString(), or a new source. In each case the config JSON
     * fills both userInfo and connectConfig.
     */
    suspend fun saveSource(existing: PlayerSource?, name: String): PlayerSource {
        val jsonText = Gson().toJson(connectConfig)
        val sourceId = connectConfig.toUrlString()
        return MediaLibraryDatabase.DATABASE_CALLBACK.getDatabase(AppGlobal.instance)
            .playerSourceDao().let { dao ->
                PlayerSourceRepository(dao).save(
                    existing?.copy(
                        name = name,
                        userInfo = jsonText,
                        userId = sourceId,
                        connectConfig = jsonText,
                    ) ?: dao.observeBySourceId("webdav").first().firstOrNull { it.userId == sourceId }?.copy(
                        name = name,
                        userInfo = jsonText,
                        userId = sourceId,
                        connectConfig = jsonText,
                    ) ?: PlayerSource(
                        name = name,
                        type = "webdav",
                        userInfo = jsonText,
                        userId = sourceId,
                        connectConfig = jsonText,
                        createAt = Date(),
                    )
                )
            }
    }

    /**
     * The config is parsed before the source is kept, so a bad source throws without being stored.
     */
    constructor(playerSource: PlayerSource) : this(parseConfig(playerSource)) {
        source = playerSource
    }

    companion object {
        /**
         * Truncates, so 2,999,999 ns gives 2 ms.
         */
        fun elapsedMillis(startNanos: Long): Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)

        private fun parseConfig(playerSource: PlayerSource): WebdavConnectConfig {
            // userInfo is read only when connectConfig is null.
            val json =
                playerSource.connectConfig ?: playerSource.userInfo
                    ?: throw IllegalArgumentException("WebDAV connect config is missing")
            // A null result from Gson and any parse failure both become the same
            // IllegalArgumentException, without the original cause.
            return try {
                Gson().fromJson(json, WebdavConnectConfig::class.java) ?: throw IllegalArgumentException()
            } catch (e: Exception) {
                throw IllegalArgumentException("Invalid WebDAV connect config")
            }
        }
    }

}

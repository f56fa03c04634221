/*
 * Talks to one WebDAV server over OkHttp. Every request reads the shared connectConfig for its
 * base URL and for optional Basic credentials, which an interceptor adds to each call. connect and
 * listFiles send PROPFIND requests: Depth 0 checks the base collection, and Depth 1 lists a
 * folder's children. parseWebdavResponse turns the multistatus XML into WebdavFile values, and
 * getFileUrl later rebuilds their absolute URLs. Network calls run on Dispatchers.IO.
 * saveToCoreData stores the config as JSON in a PlayerSource, which the second constructor can
 * read back.
 */
package com.melrelio.app.service.webdav

import android.util.Log
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import app.data.PlayerSourceRepository
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.jsoup.Jsoup
import org.jsoup.parser.Parser

/**
 * WebDAV客户端
 */
class WebdavClient {

    /**
     * Fixed at construction; its baseUrl and credentials feed every request and every URL built
     * here.
     */
    val connectConfig: WebdavConnectConfig
    private var playerSource: PlayerSource? = null
    /**
     * Must be built after connectConfig is assigned, because createOkHttpClient reads the
     * credentials from it.
     */
    private val okHttpClient: OkHttpClient

    constructor(connectConfig: WebdavConnectConfig) {
        this.connectConfig = connectConfig
        okHttpClient = createOkHttpClient()
    }

    /**
     * Reads connectConfig first and falls back to userInfo. If both are null, or the JSON fails to
     * parse, it throws IllegalArgumentException, and a parse error's message is carried into it.
     */
    constructor(playerSource: PlayerSource) {
        val config = playerSource.connectConfig ?: playerSource.userInfo
            ?: throw IllegalArgumentException("WebDAV connect config is null")

        this.connectConfig = try {
            val gson = Gson()
            gson.fromJson(config, WebdavConnectConfig::class.java)
        } catch (e: Exception) {
            throw IllegalArgumentException("Invalid WebDAV connect config: ${e.message}")
        }
        this.playerSource = playerSource
        okHttpClient = createOkHttpClient()
    }

    companion object {
        private const val TAG = "WebdavClient"
    }

    private fun buildFullUrl(baseUrl: String, path: String): String {
        var full = baseUrl
        if (path != "/") {
            full += if (path.startsWith("/")) path else "/$path"
        }
        return full.replace("//", "/").replace(":/", "://")
    }

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // Only a non-empty user name turns on auth, and a null password becomes an empty string.
        // header() replaces any Authorization header already on the request.
        if (!connectConfig.userName.isNullOrEmpty()) {
            val credentials = Credentials.basic(
                connectConfig.userName!!,
                connectConfig.password ?: ""
            )
            builder.addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header("Authorization", credentials)
                    .build()
                chain.proceed(request)
            }
        }

        return builder.build()
    }

    /**
     * allprop asks the server for every property, so the parser can read displayname,
     * resourcetype, size, dates and content type from one reply.
     */
    private fun createPropfindRequestBody(): RequestBody {
        val xmlBody = """
            <?xml version="1.0" encoding="utf-8" ?>
            <D:propfind xmlns:D="DAV:">
                <D:allprop/>
            </D:propfind>
        """.trimIndent()
        return xmlBody.toRequestBody("application/xml".toMediaType())
    }

    /**
     * The patterns are tried in order, and the first one that parses returns from the whole
     * function. Only the pattern ending in 'Z' is read as UTC. If no pattern matches, or the text
     * is empty, the result is null.
     */
    private fun parseWebdavDate(dateStr: String?): Date? {
        if (dateStr.isNullOrEmpty()) return null
        // 尝试多种日期格式
        val formats = listOf(
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss"
        )
        formats.forEach { format ->
            try {
                return SimpleDateFormat(format, Locale.US).apply {
                    if (format.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
                }.parse(dateStr)
            } catch (e: Exception) {
                // 继续尝试下一个格式
            }
        }
        return null
    }

    /**
     * Never throws. A bad response element is logged and skipped, and a failure of the whole parse
     * returns whatever entries were collected so far.
     */
    private fun parseWebdavResponse(
        responseBody: String,
        requestPath: String,
        requestUrl: String
    ): List<WebdavFile> {
        val files = mutableListOf<WebdavFile>()

        try {
            val doc = Jsoup.parse(responseBody, "", Parser.xmlParser())

            // 尝试多种选择器
            var responses = doc.select("D\\:response")
            if (responses.isEmpty()) {
                responses = doc.select("*|response")
            }

            for (response in responses) {
                try {
                    var href = response.select("D\\:href").text()
                    if (href.isEmpty()) {
                        href = response.select("*|href").text()
                    }
                    if (href.isEmpty()) continue

                    // The percent-encoded href is decoded so it can be compared with the request
                    // URL and used as a fallback name.
                    val decodedHref = URLDecoder.decode(href, "UTF-8")

                    // 跳过根路径，但允许其他目录
                    if (decodedHref == requestUrl || decodedHref == "$requestUrl/") continue
                    if (decodedHref.trimEnd('/') == URLDecoder.decode(requestUrl.toHttpUrl().encodedPath, "UTF-8").trimEnd('/')) continue

                    val propstat = response.select("D\\:propstat").first()
                        ?: response.select("*|propstat").first()
                    val prop = propstat?.select("D\\:prop")?.first()
                        ?: propstat?.select("*|prop")?.first()

                    // The displayname property is used when present. Otherwise the name is the
                    // last segment of the decoded href with the trailing slash trimmed, so
                    // "/dav/Music/" gives "Music".
                    val displayname = prop?.select("D\\:displayname")
                        ?.text()
                        ?.ifEmpty { prop.select("*|displayname").text() }
                        .orEmpty()
                        .ifEmpty {
                            decodedHref.trimEnd('/').substringAfterLast('/')
                                .ifEmpty { decodedHref.substringBeforeLast('/').substringAfterLast('/') }
                        }

                    // Entries without a usable name are dropped. The name is then URL-encoded into
                    // the path, with "+" turned into "%20" because URLEncoder uses form encoding.
                    // For example, requestPath "/Music" with "My Song.mp3" becomes
                    // "/Music/My%20Song.mp3".
                    if (displayname.isEmpty()) continue

                    // 处理目录路径，避免双斜杠
                    val fullPath = if (requestPath == "/") {
                        "/${URLEncoder.encode(displayname, "UTF-8").replace("+", "%20")}"
                    } else {
                        "$requestPath/${URLEncoder.encode(displayname, "UTF-8").replace("+", "%20")}".replace("//", "/")
                    }

                    // An entry counts as a directory when its resourcetype contains a collection
                    // element under either prefix form.
                    val isDirectory = prop?.select("D\\:resourcetype D\\:collection")
                        ?.isNotEmpty() == true
                        || prop?.select("*|resourcetype *|collection")
                            ?.isNotEmpty() == true

                    // Size is read only for files; a missing or non-numeric length gives null.
                    val size = if (!isDirectory) {
                        prop?.select("D\\:getcontentlength")
                            ?.text()
                            ?.ifEmpty { prop.select("*|getcontentlength").text() }
                            ?.toLongOrNull()
                    } else null

                    val creationDate = prop?.select("D\\:creationdate")
                        ?.text()
                        ?.ifEmpty { prop.select("*|creationdate").text() }

                    val lastModified = prop?.select("D\\:getlastmodified")
                        ?.text()
                        ?.ifEmpty { prop.select("*|getlastmodified").text() }

                    val createdAt = parseWebdavDate(creationDate)
                    val updatedAt = parseWebdavDate(lastModified)

                    val contentType = prop?.select("D\\:getcontenttype")
                        ?.text()
                        ?.ifEmpty { prop.select("*|getcontenttype").text() }

                    val file = WebdavFile(
                        name = displayname,
                        href = fullPath,
                        path = href.removePrefix(connectConfig.baseUrl.toHttpUrl().encodedPath.trimEnd('/')),
                        isDirectory = isDirectory,
                        size = size,
                        creationDate = createdAt,
                        modificationDate = updatedAt,
                        contentType = contentType
                    )

                    files.add(file)

                } catch (e: Exception) {
                    Log.e(TAG, "Error parsing response element", e)
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error parsing WebDAV response", e)
        }

        return files
    }

    /**
     * Sends a Depth 0 PROPFIND to the base URL. A non-2xx reply logs its body and returns false. A
     * thrown error, such as a network failure or an invalid URL, is rethrown as a plain Exception
     * carrying the original message.
     */
    suspend fun connect(): Boolean = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(connectConfig.baseUrl)
                .method("PROPFIND", createPropfindRequestBody())
                .header("Depth", "0")
                .header("Content-Type", "application/xml")
                .build()

            okHttpClient.newCall(request).execute().use { response ->
                val isSuccess = response.isSuccessful || response.code == 207
                if (!isSuccess) {
                    Log.e(TAG, "Connection failed with response body: ${response.body?.string()}")
                }
                isSuccess
            }
        } catch (e: Exception) {
            Log.e(TAG, "Connection test failed", e)
            throw Exception("Failed to connect to WebDAV server: ${e.message}")
        }
    }

    /**
     * Depth 1 returns the folder's direct children. A missing body parses as an empty string,
     * which gives an empty list. Every error is rewrapped once more, so a 404 surfaces as "Failed
     * to list WebDAV files: Failed to list files: HTTP 404".
     */
    suspend fun listFiles(path: String = "/"): List<WebdavFile> = withContext(Dispatchers.IO) {
        try {
            val fullUrl = buildFullUrl(connectConfig.baseUrl, path)

            val request = Request.Builder()
                .url(fullUrl)
                .method("PROPFIND", createPropfindRequestBody())
                .header("Depth", "1")
                .header("Content-Type", "application/xml")
                .build()

            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful && response.code != 207) {
                    val errorBody = response.body?.string() ?: ""
                    Log.e(TAG, "Failed to list files: HTTP ${response.code}, body: $errorBody")
                    throw Exception("Failed to list files: HTTP ${response.code}")
                }

                val body = response.body?.string() ?: ""

                val files = parseWebdavResponse(body, path, fullUrl)
                files
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to list WebDAV files", e)
            throw Exception("Failed to list WebDAV files: ${e.message}")
        }
    }

    /**
     * The config JSON is written to both connectConfig and userInfo. The result is saved through
     * the repository, which returns the stored source.
     */
    suspend fun saveToCoreData(source: PlayerSource?, name: String): PlayerSource {
        val gson = Gson()
        val connectConfigJson = gson.toJson(connectConfig)
        val uniqueId = connectConfig.uniqueId

        val context = AppGlobal.context
        val db = MediaLibraryDatabase.getInstance(context)
        val repository = PlayerSourceRepository(db.playerSourceDao())

        // An explicitly passed source wins over a lookup by uniqueId among the saved WebDAV
        // sources' configs. copy keeps the existing id, type and createAt.
        val existingSource = source ?: db.playerSourceDao().observeBySourceId("webdav").first().firstOrNull {
            // runCatching treats a saved config that fails to parse as a non-match, so the search
            // goes on. Only the first list emitted by the flow is checked.
            runCatching { gson.fromJson(it.connectConfig, WebdavConnectConfig::class.java)?.uniqueId }.getOrNull() == uniqueId
        }

        // A new source gets type "webdav" and the current time as createAt.
        val newSource = existingSource?.copy(
            name = name,
            connectConfig = connectConfigJson,
            userInfo = connectConfigJson
        ) ?: PlayerSource(
            name = name,
            type = "webdav",
            connectConfig = connectConfigJson,
            userInfo = connectConfigJson,
            createAt = Date()
        )

        return repository.save(newSource)
    }

    suspend fun exists(path: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // The base URL and path are joined as-is, without the slash handling of buildFullUrl.
            // Any failure, including a malformed URL, is reported as false, and only a 2xx reply
            // to HEAD counts as present.
            val requestUrl = connectConfig.baseUrl + path
            val request = Request.Builder()
                .url(requestUrl)
                .head()
                .build()

            okHttpClient.newCall(request).execute().use { response ->
                response.isSuccessful
            }
        } catch (e: Exception) {
            false
        }
    }

    /** Deletes the file at [url] (WebDAV DELETE); a refused request throws, naming its HTTP code. */
    suspend fun delete(url: String): Unit = withContext(Dispatchers.IO) {
        // url must be absolute, such as one from getFileUrl. Network exceptions propagate
        // unwrapped.
        okHttpClient.newCall(Request.Builder().url(url).delete().build()).execute().use { response ->
            if (!response.isSuccessful) throw Exception("Failed to delete: HTTP ${response.code}")
        }
    }

    fun getFileUrl(file: WebdavFile): String {
        val baseUrl = connectConfig.baseUrl.trimEnd('/')

        val url = if (file.href.startsWith("/")) {
            baseUrl + file.href
        } else {
            baseUrl + "/" + file.href
        }

        return url
    }
}

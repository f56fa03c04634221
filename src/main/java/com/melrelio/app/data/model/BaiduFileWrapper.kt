/*
 * Adapts a Baidu Yun file record and the player source it belongs to into the app's cloud-file and
 * media-file contracts. Most properties read straight from the wrapped BaiduYunFile. Network work
 * goes through a BaiduPanApiClient that each wrapper builds lazily from the player source and the
 * application context. Browsing starts at a root wrapper from createTopFile; getChildren then
 * lists a folder and wraps each entry with the same player source, and getDownloadUrl turns a
 * video into one playback request. Parcelling writes only the file record and the player source,
 * so the cached client is rebuilt after unparcelling.
 */
package com.melrelio.app.data.model

import android.content.Context
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import baidu.api.BaiduDownloadLinkLoader
import baidu.api.BaiduFileListLoader
import baidu.api.BaiduPanApiClient
import com.melrelio.app.service.baidu.BaiduYunAccessToken
import com.melrelio.app.service.baidu.BaiduYunFile
import com.melrelio.app.service.scraper.LibraryScrapeService

/**
 * Baidu Yun file/folder wrapper implementing [BaseMediaFile].
 */
data class BaiduFileWrapper(
    val baiduFile: BaiduYunFile,
    override val playerSource: PlayerSource
) : BaseCloudFile, BaseMediaFile {

    @kotlin.jvm.Transient
    private var context: android.content.Context? = null

    /**
     * Cached client declared in the class body, so the data class's equals, hashCode and copy
     * ignore it, and writeToParcel never writes it.
     */
    @kotlin.jvm.Transient
    private var apiClient: BaiduPanApiClient? = null

    override fun describeContents(): Int = 0

    /**
     * The write order here must match createFromParcel, which reads the file record first and then
     * the player source; swapping either side corrupts both values.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        baiduFile.writeToParcel(dest, flags)
        playerSource.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<BaiduFileWrapper> {
            override fun createFromParcel(source: android.os.Parcel): BaiduFileWrapper = BaiduFileWrapper(
                baiduFile = BaiduYunFile.CREATOR.createFromParcel(source),
                playerSource = PlayerSource.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<BaiduFileWrapper?> = arrayOfNulls(size)
        }

        /**
         * The token is parsed only to check that it is readable. A parse exception or a null
         * result (Gson returns null for a null string) makes this return null, so no root is
         * offered for a source without a usable token.
         */
        fun createTopFile(source: PlayerSource, context: Context): BaiduFileWrapper? {
            val accessToken = try {
                Gson().fromJson(source.authToken, BaiduYunAccessToken::class.java)
            } catch (e: Exception) { null } ?: return null

            // Root folder entry; the last argument carries the player source id
            val topFile = BaiduYunFile(
                0L, "/", "", 0L, null, null, null, null, 1, 0, null, null, null, null, source.id
            )
            return BaiduFileWrapper(baiduFile = topFile, playerSource = source)
        }
    }

    private fun getAccessToken(): BaiduYunAccessToken? {
        return try {
            Gson().fromJson(playerSource.authToken, BaiduYunAccessToken::class.java)
        } catch (e: Exception) { null }
    }

    /**
     * Creates the client on first use and reuses it for later calls on this instance; copies and
     * child wrappers each build their own.
     */
    private fun getApiClient(context: Context): BaiduPanApiClient? {
        if (apiClient == null) {
            apiClient = BaiduPanApiClient(playerSource, context)
        }
        return apiClient
    }

    override val fileName: String get() = baiduFile.serverFilename
    override val fileSize: Long? get() = baiduFile.size
    override val sourceType: MediaSourceType get() = MediaSourceType.BAIDU
    override val filePath: String get() = baiduFile.path
    override val playFileId: String get() = baiduFile.fsId.toString()

    override val isFolder: Boolean get() = baiduFile.isFolder
    override val isVideo: Boolean get() = baiduFile.isVideo
    override val isMusic: Boolean get() = baiduFile.isMusic
    override val isImage: Boolean get() = baiduFile.isImage
    override val isDoc: Boolean get() = baiduFile.isDoc

    /**
     * The root, and any entry whose server name is empty, shows the localized all-files label
     * instead of a raw name.
     */
    override val name: String get() {
        if(baiduFile.path == "/" || baiduFile.serverFilename.isEmpty()){
            return AppGlobal.instance.getString(R.string.all_files)
        }
        return baiduFile.serverFilename
    }
    override val path: String get() = baiduFile.path

    /**
     * Derived from the path rather than from an id: "/movies/a.mkv" gives "/movies", "/movies"
     * leaves an empty prefix and so gives "/", and the root itself has no parent.
     */
    override val parentFileId: String?
        get() {
            if (baiduFile.path == "/" || baiduFile.path.isEmpty()) {
                return null
            }
            val parentPath = baiduFile.path.substringBeforeLast('/')
            if (parentPath.isEmpty()) {
                return "/"
            }
            return parentPath
        }

    /**
     * Folders report no size here, while fileSize passes the raw value through unchanged.
     */
    override val size: Long? get() = if (baiduFile.isFolder) null else baiduFile.size
    override val formattedSize: String get() = baiduFile.formattedSize
    /**
     * serverCtime is in seconds, so it is multiplied by 1000 to get milliseconds before it is
     * formatted in the default locale and time zone; any formatting exception yields null.
     */
    override val createTime: String? get() {
        return baiduFile.serverCtime?.let {
            try {
                val date = java.util.Date(it * 1000)
                java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(date)
            } catch (e: Exception) { null }
        }
    }
    override val thumbnailUrl: String? get() = baiduFile.thumbs?.firstOrNull()
    override val absolutePath: String get() = baiduFile.path
    override val fileExtension: String? get() = baiduFile.fileExtension
    /**
     * The root folder can be neither deleted nor renamed; any other path can.
     */
    override fun supportDelete(): Boolean = baiduFile.path != "/"
    override fun supportRename(): Boolean = baiduFile.path != "/"

    /**
     * Only non-folder videos resolve. The result holds a single ORIGIN entry whose request sends a
     * pan.baidu.com User-Agent, and a missing link or any exception gives an empty map.
     */
    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        if (baiduFile.isFolder || !baiduFile.isVideo) return emptyMap()
        return try {
            val url = getFileDownloadUrl()
            if (url != null) {
                val proxyRequest = PlaybackRequest(
                    url = url,
                    headers = mapOf("User-Agent" to "pan.baidu.com")
                )
                mapOf(VideoResolution.ORIGIN to listOf(proxyRequest))
            } else emptyMap()
        } catch (e: Exception) {
            io.sentry.android.core.SentryLogcatAdapter.e("BaiduFileWrapper", "Failed to get download URL", e)
            emptyMap()
        }
    }

    /**
     * Uses AppGlobal.instance rather than the context field. The token is appended with '&', so the
     * dlink must already carry a query string.
     */
    override suspend fun getFileDownloadUrl(): String? {
        if (baiduFile.isFolder) return null
        return try {
            val client = getApiClient(AppGlobal.instance) ?: return null
            // The loader resolves the fsId to a download link. If it returns null, no token is
            // appended and the method returns null.
            BaiduDownloadLinkLoader(client, baiduFile.fsId).load()?.let { dlink ->
                val accessToken = client.token
                "$dlink&access_token=${accessToken?.accessToken}"
            }
        } catch (e: Exception) {
            io.sentry.android.core.SentryLogcatAdapter.e("BaiduFileWrapper", "Failed to get download URL", e)
            null
        }
    }

    override suspend fun getChildren(): List<BaseCloudFile> {
        if (!baiduFile.isFolder) return emptyList()
        return try {
            val client = getApiClient(AppGlobal.instance) ?: return emptyList()
            BaiduFileListLoader(client, baiduFile.path).load().map { listed ->
                // The loader decodes the same list JSON into baidu.api's file class; this wrapper
                // holds the service's twin, read back from the same fields.
                val file = client.gson.fromJson(client.gson.toJson(listed), BaiduYunFile::class.java)
                // Each child takes the parent's playerSourceUrl in place of whatever the JSON
                // conversion produced, and it shares this wrapper's player source.
                BaiduFileWrapper(
                    baiduFile = file.copy(playerSourceUrl = baiduFile.playerSourceUrl),
                    playerSource = playerSource
                )
            }
        } catch (e: Exception) {
            io.sentry.android.core.SentryLogcatAdapter.e("BaiduFileWrapper", "Failed to get children", e)
            emptyList()
        }
    }

    /**
     * Media-folder marks live in LibraryScrapeService, keyed by player source id and absolute
     * path; a file is never a media folder.
     */
    override val isMediaFolder: Boolean
        get() {
            if (!baiduFile.isFolder) return false
            return LibraryScrapeService.getInstance(AppGlobal.instance)
                .isMarkedSync(playerSource.id, absolutePath)
        }

    /**
     * Calls on a non-folder are ignored. Otherwise the whole wrapper is passed, so the service can
     * record the folder or drop it.
     */
    override fun setAsMediaFolder(mediaFolder: Boolean) {
        if (!baiduFile.isFolder) return
        val service = LibraryScrapeService.getInstance(AppGlobal.instance)
        if (mediaFolder) {
            service.markFolder(this)
        } else {
            service.unmarkFolder(this)
        }
    }
}

/*
 * Adapts a Baidu pan file record to the app's browsing and playback interfaces, deriving names,
 * sizes, flags and paths from the wrapped record. Network work goes through one lazily built API
 * client per wrapper. listChildren loads a folder's entries and wraps each with the same player
 * source, while fetchUrls asks getDownloadUrl for a link and returns it as one original-resolution
 * request. Loader calls run on the IO dispatcher, and failures are logged and turned into null or
 * empty results. Equality, hashing and parceling use just the file record and the player source.
 */
package app.aliyun

import android.os.Parcel
import android.os.Parcelable
import app.library.scan.LibraryScanRepository
import app.media.PlaybackSource
import app.media.ServerType
import app.media.VideoResolution
import app.model.PlayerSource
import baidu.api.BaiduDownloadLinkLoader
import baidu.api.BaiduFileListLoader
import baidu.api.BaiduPanApiClient
import baidu.api.BaiduYunFile
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BaiduFileWrapper(
    private val baiduFile: BaiduYunFile,
    override val playerSource: PlayerSource,
) : MediaFile, PlaybackSource {

    /**
     * Built on first use by getFileApi and not written to the parcel, so an unparceled wrapper,
     * like each child from listChildren, creates its own client.
     */
    @Transient
    private var fileApi: BaiduPanApiClient? = null

    /**
     * The root "/" or an entry with an empty server name shows the localized play list label
     * instead.
     */
    override val name: String
        get() = if (baiduFile.path == "/" || baiduFile.serverFilename.isEmpty()) {
            AppGlobal.instance.getString(R.string.play_list)
        } else {
            baiduFile.serverFilename
        }

    override val size: Long?
        get() = if (baiduFile.isDirectory()) null else baiduFile.size

    override val path2: String get() = baiduFile.path

    /**
     * Directories yield null. For files, the fs id is resolved to a link, and the client's access
     * token is appended with & as another query parameter, so a link L becomes L&access_token=T.
     */
    override suspend fun getDownloadUrl(): String? {
        if (baiduFile.isDirectory()) return null
        return try {
            val client = getFileApi(AppGlobal.instance) ?: return null
            val fsId = baiduFile.fsId
            val fileLink = withContext(Dispatchers.IO) {
                BaiduDownloadLinkLoader(client, fsId).load()
            } ?: return null
            fileLink + "&access_token=" + client.token?.accessToken
        } catch (e: Exception) {
            HMLog.e("BaiduFileWrapper", "Failed to get download URL", e)
            null
        }
    }

    override val isNotRootPath: Boolean get() = baiduFile.path != "/"

    override val isFolder: Boolean get() {
        return baiduFile.isDirectory()
    }

    override val isVideo: Boolean get() {
        return baiduFile.isVideo()
    }

    override val isHidden: Boolean get() {
        return baiduFile.isImage()
    }

    override val isShared: Boolean get() {
        return baiduFile.isAudio()
    }

    override val title: String get() = baiduFile.path

    fun getFileApi(global: AppGlobal): BaiduPanApiClient? {
        if (this.fileApi == null) {
            this.fileApi = BaiduPanApiClient(this.playerSource, global.applicationContext)
        }
        return this.fileApi
    }

    /**
     * Each child record is copied with this folder's playerSourceUrl and wrapped with the same
     * player source.
     */
    override suspend fun listChildren(): List<MediaFile> {
        if (!baiduFile.isDirectory()) return emptyList()
        return try {
            val client = getFileApi(AppGlobal.instance) ?: return emptyList()
            val path = baiduFile.path
            val files = withContext(Dispatchers.IO) {
                BaiduFileListLoader(client, path).load()
            }
            files.map { file ->
                BaiduFileWrapper(
                    BaiduYunFile.copyWithPlayerSourceUrl(file, baiduFile.playerSourceUrl),
                    playerSource,
                )
            }
        } catch (e: Exception) {
            HMLog.e("BaiduFileWrapper", "Failed to get children", e)
            emptyList()
        }
    }

    override val isNotRoot: Boolean get() = baiduFile.path != "/"

    /**
     * Only directories can count as cached: the library scan repository is asked whether this
     * source id and path are known.
     */
    override val isCached: Boolean get() {
        return if (baiduFile.isDirectory()) {
            val appGlobal = AppGlobal.instance
            LibraryScanRepository.getInstance(appGlobal)
                .hasFolder(playerSource.id, baiduFile.path)
        } else {
            false
        }
    }

    override val sourceId: String get() = baiduFile.fsId.toString()

    override val firstEntry: String? get() = baiduFile.thumbs?.firstOrNull()

    /**
     * Folders and non-video files give an empty map. A video gives one ORIGIN request carrying the
     * download URL and a User-Agent header of pan.baidu.com, or an empty map when no URL is found.
     */
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        if (baiduFile.isDirectory() || !baiduFile.isVideo()) {
            return emptyMap()
        }
        return try {
            val downloadUrl = getDownloadUrl()
            if (downloadUrl != null) {
                mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(
                    url = downloadUrl,
                    headers = mapOf("User-Agent" to "pan.baidu.com"),
                )))
            } else {
                emptyMap()
            }
        } catch (e: Exception) {
            HMLog.e("BaiduFileWrapper", "Failed to get download URL", e)
            emptyMap()
        }
    }

    override val absolutePath: String get() = baiduFile.path

    /**
     * For example "/movies/a.mkv" becomes "movies/a.mkv", and the root "/" becomes empty.
     */
    fun getRelativePath(): String = baiduFile.path.removePrefix("/")

    override val delivery: ServerType get() = ServerType.BAIDU

    fun getSize2(): Long? = baiduFile.size

    override val path: String get() = baiduFile.serverFilename

    override val sizeText: String? get() = baiduFile.getFormattedSize()

    override val formattedTime: String? get() {
        // serverCtime is in seconds, so it is scaled to milliseconds (1 becomes 1000) and printed
        // in the device's default locale and time zone.
        val ctime = baiduFile.serverCtime ?: return null
        try {
            val date = Date(ctime * 1000)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            return format.format(date)
        } catch (e: Exception) {
            return null
        }
    }

    override fun toString(): String {
        return "BaiduFileWrapper(baiduFile=$baiduFile, playerSource=$playerSource)"
    }

    /**
     * Equal wrappers share the file record and the player source, the same two fields hashCode
     * combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BaiduFileWrapper) return false

        if (this.baiduFile != other.baiduFile) return false
        if (this.playerSource != other.playerSource) return false
        return true
    }

    override fun hashCode(): Int {
        var result = baiduFile.hashCode()
        result = 31 * result + playerSource.hashCode()
        return result
    }

    // Parcelable implementation
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The file is written before the player source, so reading must follow that order.
        baiduFile.writeToParcel(dest, flags)
        playerSource.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduFileWrapper> = FileWrapperCreator()
    }
}

/*
 * Wraps one remote file entry (baiduFile) and the PlayerSource it came from as a browsable,
 * playable, parcelable item. Display properties are read straight from the entry, while
 * listChildren, fetchUrls and getDownloadUrl go through a lazily built BaiduPanApiClient on the IO
 * dispatcher. Children are wrapped again with the same playerSource and the parent's
 * playerSourceUrl, so browsing goes one folder at a time. Network failures are logged and turned
 * into empty results or null rather than thrown. The client is kept in a transient field and is
 * not part of equality, hashing or the parcel.
 */
package app.browse.model

import android.os.Parcel
import android.os.Parcelable
import app.actions.AppContexts
import baidu.api.BaiduPanApiClient
import app.baidu.yun.BaiduYunFile
import baidu.api.BaiduDownloadLinkLoader
import app.baidu.yun.ListFilesRequest
import com.melrelio.app.service.MediaSourceType
import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import app.library.scan.LibraryScanRepository
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PlayerSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MediaSourceResult constructor(
    val baiduFile: BaiduYunFile,
    override val playerSource: PlayerSource
) : CloudFile, PlayableMedia, Parcelable {

    /**
     * Cached per instance and built on first use; marked transient to keep it out of
     * serialization, and it is neither parceled nor compared.
     */
    @Transient
    private var loader: BaiduPanApiClient? = null
    /**
     * Returns the cached client, or builds one from playerSource and the application context,
     * stores it and returns it; both branches yield a client, so the nullable return is never null
     * here.
     */
    fun getLoader(appGlobal: AppGlobal): BaiduPanApiClient? {
        return loader ?: appGlobal.applicationContext.let { appCtx ->
            this.playerSource.let { playerSource ->
                loader = BaiduPanApiClient(playerSource, appCtx)
            }

            loader!!
        }
    }

    /**
     * The root path "/" and an empty serverFilename both fall back to the localized root label, so
     * a root entry and an unnamed entry display the same text.
     */
    override val name: String
        get() = AppContexts.getAppGlobal().let { appGlobal ->
            (if (baiduFile.path == "/")
                appGlobal.getString(R.string.component_menu_root)
            else
                baiduFile.serverFilename.let { serverFilename ->
                    serverFilename.ifEmpty {
                        appGlobal.getString(R.string.component_menu_root)
                    }
                })
        }

    /**
     * The numeric fsId serves as the identifier, not the textual path; download links are
     * requested by fsId while listing uses baiduFile.path.
     */
    override val path: String
        get() = baiduFile.fsId.toString()

    /**
     * Folders report null so callers can tell them from zero-byte files; the value is computed
     * once at construction.
     */
    override val size: Long? = when {
        this.baiduFile.isDirectory -> null
        else -> this.baiduFile.size
    }


    override val delivery = MediaSourceType.BAIDU
    override val thumbnailUrl: String? = this.baiduFile.thumbs?.firstOrNull()

    /**
     * True for every entry whose path is not exactly "/".
     */
    val hasParentFolder: Boolean = baiduFile.path != "/"


    val parentPath: String = baiduFile.fileName.orEmpty()

    val fileHash: String = this.baiduFile.formatSize()

    val isFolder: Boolean = baiduFile.isDirectory
    override val isDirectory: Boolean get() = isFolder

    val isLocked: Boolean = baiduFile.isAudio

    val isPlayable: Boolean = baiduFile.isVideo
    override val isMediaFile: Boolean get() = isPlayable

    val isStarred: Boolean = baiduFile.isImage
    override val isVideo: Boolean get() = baiduFile.isVideo
    override val isAudio: Boolean get() = baiduFile.isAudio
    override val isImage: Boolean get() = baiduFile.isImage

    /**
     * Computed on every read: only folders can be pinned, and the answer comes from the bookmark
     * store keyed by the source id and the folder path.
     */
    val isPinned: Boolean
        get() = isFolder && LibraryScanRepository.getInstance(AppContexts.getAppGlobal())
            .hasFolder(playerSource.id, baiduFile.path)

    val path3: String = baiduFile.path
    override val pathOrRoot: String get() = path3

    /**
     * serverCtime is taken as seconds and multiplied by 1000 for Date, e.g. 1600000000 becomes
     * 1600000000000 ms. A null ctime gives null, a formatting failure is swallowed into null, and
     * the text uses the device's default locale and time zone.
     */
    val dateText: String?
        get() = baiduFile.serverCtime?.toLong()?.let { timestamp ->
            try {
                val date = Date(timestamp * 1000)
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm",
                    java.util.Locale.getDefault()
                ).format(date)
            } catch (_: Exception) {
                null
            }
        }

    val isNotRoot: Boolean = path3 != "/"


    /**
     * Only non-folder video entries get a link; anything else, a null link or an exception yields
     * an empty map. The single link is offered at ORIGIN resolution with a fixed User-Agent
     * header.
     */
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        return if (baiduFile.isDirectory || !baiduFile.isVideo) {
            emptyMap()
        } else {
            try {
                getDownloadUrl()?.let { mediaFileUrl ->
                    mapOf(
                        VideoResolution.ORIGIN to listOf(
                            PlaybackRequest(
                                url = mediaFileUrl,
                                headers = mapOf("User-Agent" to "pan.baidu.com")
                            )
                        )
                    )
                } ?: emptyMap()
            } catch (e: Exception) {
                HMLog.e("BaiduFileWrapper", "Failed to get download URL", e)
                emptyMap()
            }
        }
    }

    /**
     * 获取实际的下载/播放链接
     */
    suspend fun getDownloadUrl(): String? {
        // Folders return null without touching the network. The link request runs on
        // Dispatchers.IO, and the client's current access token is appended after a leading '&' as
        // an access_token parameter.
        return if (baiduFile.isDirectory) null else try {
            AppContexts.getAppGlobal()
                .let { appGlobal ->
                    getLoader(appGlobal)
                        ?.let { loader ->
                            withContext(Dispatchers.IO) {
                                BaiduDownloadLinkLoader(loader, baiduFile.fsId).load()
                            }
                                ?.let { downloadLink ->
                                    "$downloadLink&access_token=${loader.token?.accessToken}"
                                }
                        }
                }
        } catch (e: Exception) {
            HMLog.e("BaiduFileWrapper", "Failed to get download URL", e)
            null
        }
    }

    override suspend fun listChildren(): List<MediaSourceResult> {
        // Non-folders return an empty list. Entries listed under baiduFile.path are copied with
        // this entry's playerSourceUrl so children keep the parent's value, then wrapped with the
        // same playerSource; a missing client or any exception gives an empty list.
        return if (!baiduFile.isDirectory) emptyList() else try {
            AppContexts.getAppGlobal()
                .let { appGlobal ->
                    getLoader(appGlobal)?.let { loader ->
                        withContext(Dispatchers.IO) {
                            ListFilesRequest(loader, baiduFile.path).execute()
                        }
                            .map { baiduFile ->
                                baiduFile.copy(
                                    playerSourceUrl = this@MediaSourceResult.baiduFile.playerSourceUrl
                                )
                            }
                    }
                }
                ?.map { baiduFile ->
                    MediaSourceResult(
                        baiduFile = baiduFile,
                        playerSource = playerSource
                    )
                } ?: emptyList()
        } catch (e: Exception) {
            HMLog.e("BaiduFileWrapper", "Failed to get children", e)
            emptyList()
        }
    }

    /**
     * host and path3 both carry the full path and url carries only the file name; size2, unlike
     * size, keeps the raw size for folders too.
     */
    override val host: String = path3
    override val url: String = baiduFile.serverFilename
    val absolutePath: String = baiduFile.path
    override val size2: Long? = baiduFile.size

    /**
     * Combines only baiduFile and playerSource, matching equals, so the cached loader never
     * affects hashing.
     */
    override fun hashCode(): Int {
        return 31 * this.baiduFile.hashCode() + this.playerSource.hashCode()
    }

    /**
     * Reference-equal objects match at once; otherwise both the file entry and the source must be
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is MediaSourceResult) {
                return false
            } else {
                val other = other as MediaSourceResult
                if (!(baiduFile == other.baiduFile)) {
                    return false
                } else if (!(playerSource == other.playerSource)) {
                    return false
                } else {
                    return true
                }
            }
        } else {
            return true
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the file entry and then the source; CREATOR has to read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.baiduFile.writeToParcel(dest, flags)
        this.playerSource.writeToParcel(dest, flags)
    }

    override fun toString(): String = "BaiduFileWrapper(baiduFile=${this.baiduFile}, playerSource=${this.playerSource})"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaSourceResult> = object : Parcelable.Creator<MediaSourceResult> {
            // Reads the file entry and then the source, the order writeToParcel uses.
            override fun createFromParcel(source: Parcel): MediaSourceResult =
                MediaSourceResult(BaiduYunFile.CREATOR.createFromParcel(source), PlayerSource.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<MediaSourceResult?> = arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a 115 cloud file together with the player source it belongs to, so it can be browsed and
 * played as a media item. Most properties read straight from the file, and the fid "##root" marks
 * the top of the tree. Network work goes through one API client per wrapper, which is created on
 * first use. getDownloadUrl is the base that fetchUrls and fetchUrlsForRequest build on, and
 * listChildren builds child wrappers with derived absolute paths. Parceling writes the file and
 * then the source, and CREATOR reads them back in that order.
 */
package app.aliyun

import android.os.Parcel
import android.os.Parcelable
import app.library.scan.LibraryScanRepository
import app.data.model.DeliveryMode
import app.media.PlayableResourcePlan
import app.media.PlaybackSource
import app.media.ResourceSelection
import app.media.ResourceVariant
import app.media.ServerType
import app.data.model.VideoResolution
import app.model.PlayerSource
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.utils.HMLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import yun115.Yun115File
import yun115.DownloadUrlFetcher
import yun115.FileListLoader
import yun115.PlaybackStreamsLambda
import yun115.Yun115PanApiClient

/**
 * apiClient is not a constructor property, so equals, hashCode and copy ignore it, and a copied or
 * unparceled wrapper starts without a client.
 */
data class Yun115FileWrapper(
    val yun115File: Yun115File,
    override val playerSource: PlayerSource
) : MediaFile, PlaybackSource, Parcelable {

    override val path2: String
        get() = yun115File.absolutePath ?: "/"

    override val absolutePath: String
        get() = yun115File.absolutePath ?: "/"

    override val title: String
        get() = yun115File.absolutePath ?: "/"

    /**
     * For example, a source id of 7 and a fid of "abc" give "115_7_abc", so the same fid under two
     * sources stays distinct.
     */
    override val sourceId: String
        get() = "115_${playerSource.id}_${yun115File.fid}"

    override val isNotRoot: Boolean
        get() = yun115File.fid != "##root"

    override val isNotRootPath: Boolean
        get() = yun115File.fid != "##root"

    val size2: Long?
        get() = yun115File.s

    override val sizeText: String?
        get() = yun115File.sizeText

    override val delivery: ServerType
        get() = ServerType.YUN115

    override val isVideo: Boolean
        get() = yun115File.canStream()

    override val firstEntry: String?
        get() = null

    override val formattedTime: String?
        get() = try {
            // uploadTime is parsed as epoch seconds and scaled to milliseconds; text that is not
            // numeric, or a value of zero or less, yields null.
            val timestamp = yun115File.uploadTime.toLongOrNull()
            if (timestamp != null && timestamp > 0) {
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp * 1000))
            } else null
        } catch (e: Exception) {
            null
        }

    override val isCached: Boolean
        get() {
            // Only folders can count as cached, and the check is keyed by source id and absolute
            // path.
            if (!yun115File.isFolder()) return false
            val global = AppGlobal.instance
            val repo = LibraryScanRepository.getInstance(global)
            return repo.hasFolder(playerSource.id, absolutePath)
        }

    /**
     * isHidden is true exactly when the file is an image.
     */
    override val isHidden: Boolean
        get() = yun115File.isImage()

    override val isFolder: Boolean
        get() = yun115File.isFolder()

    override val isShared: Boolean
        get() = yun115File.isAudio()

    override val path: String
        get() = yun115File.fileName

    /**
     * The root has no real file name, so it shows the localized server label instead.
     */
    override val name: String
        get() = if (yun115File.fid == "##root") {
            AppGlobal.instance.getString(R.string.server_115)
        } else {
            yun115File.fileName
        }

    override val size: Long?
        get() = yun115File.s

    val remoteKey: String?
        get() = yun115File.pickCode

    /**
     * This field is never written to the parcel and is rebuilt lazily after unparceling.
     */
    @Transient
	private var apiClient: Yun115PanApiClient? = null

    /**
     * The first call builds a client from playerSource and the application context and stores it;
     * later calls reuse the stored client.
     */
    fun getApiClient(global: AppGlobal): Yun115PanApiClient {
        return apiClient ?: run {
            val client = Yun115PanApiClient(playerSource, global.applicationContext)
            apiClient = client
            client
        }
    }

    override suspend fun getDownloadUrl(): String? {
        if (yun115File.isFolder()) return null

        return try {
            val global = AppGlobal.instance
            val client = getApiClient(global)
            // A file without a pickCode has nothing to fetch, so the result is null.
            val pickCode = yun115File.pickCode ?: return null
            // Only the first component of the fetch result is used.
            val (downloadUrl) = withContext(Dispatchers.IO) {
                DownloadUrlFetcher(client, pickCode, false).fetch()
            }
            // For names ending in ".strm", in any case, the fetched URL is passed to
            // FetchTextLambda on the IO dispatcher, and that call's result is returned instead of
            // the URL.
            if (yun115File.fileName.lowercase().endsWith(".strm")) {
                withContext(Dispatchers.IO, FetchTextLambda(downloadUrl))
            } else {
                downloadUrl
            }
        } catch (e: Exception) {
            // Any failure in client creation, fetching or text reading ends here as null.
            HMLog.e("Yun115FileWrapper", "Failed to get download URL", e)
            null
        }
    }

    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        if (yun115File.isFolder()) return emptyMap()
        return try {
            // This return leaves the whole function, so files that can't stream skip the URL
            // lookup.
            if (!yun115File.canStream()) return emptyMap()

            val url = getDownloadUrl()
            if (url != null) {
                // The result has a single ORIGIN entry holding one request, which carries a fixed
                // User-Agent header.
                mapOf(
                    VideoResolution.ORIGIN to listOf(
                        PlaybackRequest(
                            url = url,
                            headers = mapOf("User-Agent" to "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
                        )
                    )
                )
            } else {
                emptyMap()
            }
        } catch (e: Exception) {
            HMLog.e("Yun115FileWrapper", "Failed to get download URL", e)
            emptyMap()
        }
    }

    override suspend fun fetchUrlsForRequest(selection: ResourceSelection): PlayableResourcePlan {
        if (yun115File.isFolder()) return PlayableResourcePlan.EMPTY
        if (!yun115File.canStream()) return PlayableResourcePlan.EMPTY

        // The original-file variant, if there is one, always comes first, and provider stream
        // variants are appended after it.
        val variants = mutableListOf<ResourceVariant>()
        val originalUrl = getDownloadUrl()
        // A blank URL is treated like a missing one, so no ORIGINAL_FILE variant is added.
        if (!originalUrl.isNullOrBlank()) {
            variants += ResourceVariant(
                resolution = VideoResolution.ORIGIN,
                requests = listOf(
                    PlaybackRequest(
                        url = originalUrl,
                        headers = mapOf("User-Agent" to "MelreLio/1.0 (Android; API 34) OkHttp/4.12.0")
                    )
                ),
                delivery = DeliveryMode.ORIGINAL_FILE
            )
        }

        val pickCode = yun115File.pickCode
        val fileName = yun115File.fileName
        // .strm files only get the target from getDownloadUrl. This check ignores case.
        if (!pickCode.isNullOrBlank() && !fileName.lowercase().endsWith(".strm")) {
            // A failure here is only logged, so the plan still holds the original-file variant
            // when one was found.
            runCatching {
                val global = AppGlobal.instance
                val client = getApiClient(global)
                withContext(Dispatchers.IO) {
                    // A null result becomes EMPTY, which adds no variants.
                    PlaybackStreamsLambda(client, pickCode, false, selection)()
                } ?: PlayableResourcePlan.EMPTY
            }.onFailure { e ->
                HMLog.w("Yun115FileWrapper", "Failed to get provider stream plan, falling back to original file", e)
            }.onSuccess { streamPlan ->
                variants += streamPlan.variants
            }
        }

        // The plan can be empty when neither the original URL nor the provider streams gave
        // anything.
        return PlayableResourcePlan(variants)
    }

    override suspend fun listChildren(): List<Yun115FileWrapper> {
        // Non-folders have no children.
        if (!yun115File.isFolder()) return emptyList()

        return try {
            val global = AppGlobal.instance
            val client = getApiClient(global)
            // The 115 root folder is listed with cid "0"
            val cid = if (yun115File.fid == "##root") "0" else yun115File.fid
            val files = withContext(Dispatchers.IO) {
                FileListLoader(client, cid).load()
            }
            // For example, a child "a.mp4" under the root gets "/a.mp4", and under "/movies" it
            // gets "/movies/a.mp4". A parent with a null path also yields "/a.mp4".
            files.map { file ->
                val childPath = if (yun115File.fid == "##root") {
                    "/${file.fileName}"
                } else {
                    "${yun115File.absolutePath.orEmpty()}/${file.fileName}"
                }
                // Each child takes the parent's playerSourceId and playerSource, but not the
                // parent's cached client.
                Yun115FileWrapper(
                    yun115File = file.copy(
                        playerSourceId = yun115File.playerSourceId,
                        absolutePath = childPath
                    ),
                    playerSource = playerSource
                )
            }
        } catch (e: Exception) {
            // A failed listing returns the same empty list as an empty folder.
            HMLog.e("Yun115FileWrapper", "Failed to get children", e)
            emptyList()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in CREATOR.
        yun115File.writeToParcel(dest, flags)
        playerSource.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<Yun115FileWrapper> {
        override fun createFromParcel(p: Parcel) =
            Yun115FileWrapper(
                Yun115File.CREATOR.createFromParcel(p),
                PlayerSource.CREATOR.createFromParcel(p)
            )
        override fun newArray(size: Int) = arrayOfNulls<Yun115FileWrapper>(size)
    }
}

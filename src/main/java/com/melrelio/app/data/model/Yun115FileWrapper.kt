/*
 * Wraps a Yun115File together with its PlayerSource so that one cloud entry can be browsed as a
 * folder tree and played as media. Listing children asks the API client for a directory, using "0"
 * for the virtual root, and builds each child's path from the parent's path. Playback first gets a
 * download link from the pick code and follows .strm files to the URL they contain, then adds
 * transcoded variants from /open/video/play. Only the file and the source go into a Parcel, file
 * first, so the cached API client is rebuilt after unparceling.
 */
package com.melrelio.app.data.model

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlayableResourceDelivery
import com.melrelio.app.service.PlayableResourcePlan
import com.melrelio.app.service.PlayableResourceSelection
import com.melrelio.app.service.PlayableResourceVariant
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.service.yun115.Yun115File
import yun115.Yun115PanApiClient
import com.melrelio.app.service.yun115.Yun115TokenData
import com.melrelio.app.service.yun115.Yun115PlaybackParser
import com.melrelio.app.service.ServiceHosts
import okhttp3.HttpUrl.Companion.toHttpUrl

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

data class Yun115FileWrapper(
    val yun115File: Yun115File,
    override val playerSource: PlayerSource
) : BaseCloudFile, BaseMediaFile, Parcelable {

    /**
     * Built on first use by getApiClient; it is not written to the Parcel, so a copy read from one
     * starts with null here.
     */
    @Transient
    private var apiClient: Yun115PanApiClient? = null

    @Transient
    private var context: Context? = null

    companion object {
        /**
         * The parsed token is only used to check that the source's authToken is valid JSON for
         * Yun115TokenData; a parse failure or a null result makes this return null, and nothing
         * from the token reaches the wrapper.
         */
        fun createTopFile(source: PlayerSource, context: Context): Yun115FileWrapper? {
            val tokenData = try {
                Gson().fromJson(source.authToken, Yun115TokenData::class.java)
            } catch (e: Exception) { null }

            if (tokenData == null) return null

            val rootFile = Yun115File.createRoot(source.id)
            return Yun115FileWrapper(rootFile, source)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Yun115FileWrapper> = object : Parcelable.Creator<Yun115FileWrapper> {
            // Reads fields in the same order writeToParcel writes them, file then source; changing
            // either side alone would corrupt the other field.
            override fun createFromParcel(parcel: Parcel): Yun115FileWrapper {
                return Yun115FileWrapper(
                    yun115File = parcelableCreator<Yun115File>().createFromParcel(parcel),
                    playerSource = PlayerSource.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Yun115FileWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The client is created lazily and cached.
     */
    private fun getApiClient(context: Context): Yun115PanApiClient? {
        // The context is only used when the client is first created; later calls return the cached
        // client whatever context they pass.
        if (apiClient == null) {
            apiClient = Yun115PanApiClient(playerSource, context)
        }
        return apiClient
    }

    override val sourceType: MediaSourceType get() = MediaSourceType.YUN115

    // "##root" marks the virtual top-level folder of the account
    override val name: String
        get() {
            if (yun115File.fid == "##root") {
                return AppGlobal.instance.getString(R.string.all_files)
            }
            return yun115File.fn
        }

    override val path: String
        get() = yun115File.absolutePath ?: "/"

    override val absolutePath: String
        get() = yun115File.absolutePath ?: "/"

    override val isFolder: Boolean
        get() = yun115File.isFolder()

    override val isVideo: Boolean
        get() = yun115File.isVideo()

    override val isImage: Boolean
        get() = yun115File.isImage()

    override val isDoc: Boolean
        get() = yun115File.isDoc()

    override val isMusic: Boolean
        get() = yun115File.isMusic()

    override val size: Long?
        get() = yun115File.s

    override val thumbnailUrl: String? get() = null
    override val parentFileId: String?
        get() {
            // Returns null for the virtual root and for entries whose pid is "0", the directory id
            // that getChildren uses for the account top level.
            if (yun115File.fid == "##root" || yun115File.pid == "0") return null
            return yun115File.pid
        }

    override val createTime: String?
        get() {
            return try {
                // uppt is read as epoch seconds; a non-numeric value or one at or below zero gives
                // null, and 1700000000 becomes 1700000000000 ms before formatting.
                val ts = yun115File.uppt?.toLongOrNull() ?: return null
                if (ts <= 0) return null
                val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
                sdf.format(java.util.Date(ts * 1000))
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Including the source id keeps ids distinct across accounts: source "a" and fid "b" give
     * "115_a_b".
     */
    override val playFileId: String get() = "115_${playerSource.id}_${yun115File.fid}"

    override suspend fun getChildren(): List<BaseCloudFile> {
        if (!isFolder) return emptyList()
        return try {
            val client = getApiClient(AppGlobal.instance) ?: return emptyList()
            // The API has no "##root" id, so the virtual root is listed as directory "0".
            val dirId = if (yun115File.fid == "##root") "0" else yun115File.fid
            client.loadFileList(dirId).map(Yun115File::from).map { subFile ->
                val absolutePath = if (yun115File.fid == "##root") "/${subFile.fn}" else "${yun115File.absolutePath ?: ""}/${subFile.fn}"
                Yun115FileWrapper(subFile.copy(
                    playerSourceId = yun115File.playerSourceId,
                    absolutePath = absolutePath), playerSource)
            }
        } catch (e: Exception) {
            Log.e("Yun115FileWrapper", "Failed to get children", e)
            // Any failure is logged and reported as an empty list, so callers cannot tell a failed
            // load from an empty folder.
            emptyList()
        }
    }

    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        // Only the original file is offered, as one ORIGIN request that carries the client's
        // User-Agent header.
        if (isFolder || !isVideo) return emptyMap()
        return try {
            val url = getFileDownloadUrl() ?: return emptyMap()
            val request = PlaybackRequest(
                url = url,
                headers = mapOf("User-Agent" to Yun115PanApiClient.getUserAgentStatic())
            )
            mapOf(VideoResolution.ORIGIN to listOf(request))
        } catch (e: Exception) {
            Log.e("Yun115FileWrapper", "Failed to get download URL", e)
            emptyMap()
        }
    }

    override suspend fun getFileDownloadUrl(): String? {
        if (isFolder) return null
        val rawDownloadUrl = try {
            // Without a pick code there is nothing to fetch, so the function returns null; fetch()
            // gives a pair and only its first element, the URL, is used.
            val pc = yun115File.pc ?: return null
            // The download link comes from the yun115 client's downurl call.
            yun115.DownloadUrlFetcher(yun115.Yun115PanApiClient(playerSource, AppGlobal.instance), pc, false).fetch().first
        } catch (e: Exception) {
            Log.e("Yun115FileWrapper", "Failed to get download URL", e)
            null
        } ?: return null
        // A second try separates failures to resolve the link from failures to read a .strm body;
        // both end in null.
        return try {
            // A .strm file holds the actual stream URL as its text content
            if (yun115File.fn.lowercase().endsWith(".strm")) {
                // execute() blocks, so the .strm body is read on the IO dispatcher with a fresh
                // client that has 30-second connect and read timeouts.
                withContext(Dispatchers.IO) {
                    OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build()
                        .newCall(
                            Request.Builder()
                                .url(rawDownloadUrl)
                                .addHeader("User-Agent", Yun115PanApiClient.getUserAgentStatic())
                                .get()
                                .build()
                        )
                        .execute()
                        .use { response ->
                            if (!response.isSuccessful) {
                                null
                            } else {
                                // A non-success status or a blank body yields null instead of an
                                // unusable URL.
                                response.body?.string()?.trim()?.takeIf { it.isNotBlank() }
                            }
                        }
                }
            } else {
                rawDownloadUrl
            }
        } catch (e: Exception) {
            Log.e("Yun115FileWrapper", "Failed to get download URL", e)
            null
        }
    }

    override suspend fun getPlaybackResourcePlan(selection: PlayableResourceSelection): PlayableResourcePlan {
        // The original-file variant is added first, so it comes before any provider variants in
        // the returned plan.
        if (isFolder || !isVideo) return PlayableResourcePlan.EMPTY

        val variants = mutableListOf<PlayableResourceVariant>()
        val directUrl = getFileDownloadUrl()
        if (!directUrl.isNullOrBlank()) {
            variants += PlayableResourceVariant(
                resolution = VideoResolution.ORIGIN,
                requests = listOf(
                    PlaybackRequest(
                        url = directUrl,
                        headers = mapOf("User-Agent" to Yun115PanApiClient.getUserAgentStatic())
                    )
                ),
                delivery = PlayableResourceDelivery.ORIGINAL_FILE
            )
        }

        val pickCode = yun115File.pc
        // A .strm pick code points at the text file rather than a video, so provider transcodes
        // are only requested for real files.
        if (!pickCode.isNullOrBlank() && !yun115File.fn.endsWith(".strm", ignoreCase = true)) {
            try {
                val client = getApiClient(AppGlobal.instance)
                // The provider's transcoded streams come from /open/video/play for this pick code.
                val url = "${ServiceHosts.yun115Api}/open/video/play".toHttpUrl().newBuilder()
                    .addQueryParameter("pick_code", pickCode).build().toString()
                // Uses the "data" object when the response has one, otherwise the whole JSON body.
                val payload = client?.requestJson(url)?.let { it["data"] ?: it }
                val userAgent = Yun115PanApiClient.getUserAgentStatic()
                val plan = payload?.let {
                    Yun115PlaybackParser.parsePlaybackPlan(it, userAgent, selection, Yun115PlaybackParser.parseExternalSubtitles(it, userAgent))
                } ?: PlayableResourcePlan.EMPTY
                variants += plan.variants
            } catch (e: Throwable) {
                Log.w("Yun115FileWrapper", "Failed to get provider stream plan, falling back to original file", e)
            }
        }

        return PlayableResourcePlan(variants)
    }

    override fun supportRename(): Boolean {
        // The virtual root has no real fid on the server, so it cannot be renamed or deleted.
        return yun115File.fid != "##root"
    }

    override fun supportDelete(): Boolean {
        return yun115File.fid != "##root"
    }

    /**
     * The service is queried on each access, keyed by source id and absolute path, so the value
     * follows later mark changes.
     */
    override val isMediaFolder: Boolean get() {
        return isFolder && LibraryScrapeService.getInstance(AppGlobal.instance)
            .isMarkedSync(playerSource.id, absolutePath)
    }

    override fun setAsMediaFolder(mediaFolder: Boolean) {
        // Marking applies to folders only; calls for files do nothing.
        if (!isFolder) return
        val service = LibraryScrapeService.getInstance(AppGlobal.instance)
        if (mediaFolder) {
            service.markFolder(this)
        } else {
            service.unmarkFolder(this)
        }
    }


    override val formattedSize: String?
        get() = yun115File.getFormattedSize()
    override val fileName: String get() = yun115File.fn
    override val fileSize: Long? get() = yun115File.s
    override val fileExtension: String? get() = yun115File.getFileExtension()
    override val filePath: String get() = yun115File.absolutePath ?: "/"
    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        yun115File.writeToParcel(dest, flags)
        playerSource.writeToParcel(dest, flags)
    }
}

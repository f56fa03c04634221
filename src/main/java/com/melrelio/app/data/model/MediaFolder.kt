/*
 * Models one entry in a top-level folder list: a merged folder holding every file-server source, a
 * single media server, or a single Plex library. listAllFolders turns a flat source list into
 * these entries. It sorts media servers by source order and puts the merged file-server folder
 * first. The getters derive a logo name, a logo drawable and an id from the folder type and the
 * first source's type. writeToParcel and CREATOR share one layout: name, type name, source count,
 * each source, then a 0/1 flag and an optional Plex resource.
 */
package com.melrelio.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.R
import app.model.PlayerSource
import app.plex.PlexResource

data class MediaFolder(
    @JvmField val name: String,
    val type: FolderType,
    @JvmField val sources: List<PlayerSource>,
    val plexResource: PlexResource? = null // 用于 Plex 的单个 Library
) : Parcelable {

    enum class FolderType(val value: String) {
        FILE_SERVER("file_server"),
        MEDIA_SERVER("media_server")
    }

    // 获取该文件夹对应的 Logo 资源名
    val displayLogo: String
        get() = when (type) {
            // Every file-server folder gets the same logo, whatever types its sources have.
            FolderType.FILE_SERVER -> "melrelio_round_icon_round"
            FolderType.MEDIA_SERVER -> {
                // Only the first source decides the logo. An empty sources list reaches the else
                // branch, so a media folder with no sources gets "ic_folder".
                when (sources.firstOrNull()?.type) {
                    "jellyfin" -> "ic_jellyfin"
                    "aliyun" -> "ic_aliyun"
                    "feiniu" -> "ic_feiniu"
                    "webdav" -> "ic_webdav"
                    "115" -> "ic_115"
                    "smb" -> "ic_smb"
                    "emby" -> "ic_emby"
                    "iptv" -> "ic_live_tv"
                    "plex" -> "ic_plex"
                    "baidu" -> "ic_baidu"
                    "evvanor" -> "ic_evvanor"
                    else -> "ic_folder"
                }
            }
        }

    /**
     * Uses the same type mapping as displayLogo but returns drawable resource ids. Here the
     * fallback for an unknown or missing type is ic_library.
     */
    val displayLogoResId: Int?
        get() = when (type) {
            FolderType.FILE_SERVER -> R.mipmap.melrelio_round_icon_round
            FolderType.MEDIA_SERVER -> {
                when (sources.firstOrNull()?.type) {
                    "jellyfin" -> R.drawable.ic_jellyfin
                    "aliyun" -> R.drawable.ic_aliyun
                    "feiniu" -> R.drawable.ic_feiniu
                    "webdav" -> R.drawable.ic_webdav
                    "115" -> R.drawable.ic_115
                    "smb" -> R.drawable.ic_smb
                    "emby" -> R.drawable.ic_emby
                    "iptv" -> R.drawable.ic_live_tv
                    "plex" -> R.drawable.ic_plex
                    "baidu" -> R.drawable.ic_baidu
                    "evvanor" -> R.drawable.ic_evvanor
                    else -> R.drawable.ic_library
                }
            }
        }

    /**
     * The merged file-server folder always has id "-1". Other folders derive their id from the
     * first source.
     */
    val id: String
        get() = when (type) {
            FolderType.FILE_SERVER -> "-1"
            FolderType.MEDIA_SERVER -> {
                // Several Plex libraries share one source, so the library name is appended to keep
                // their ids apart. For example, source id 7 with library "Movies" gives
                // "7-Movies".
                if (plexResource != null && sources.isNotEmpty()) {
                    "${sources.first().id}-${plexResource.name}"
                } else {
                    // A media folder without sources gets an empty id.
                    sources.firstOrNull()?.id?.toString() ?: ""
                }
            }
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaFolder> = object : Parcelable.Creator<MediaFolder> {
            override fun createFromParcel(parcel: Parcel): MediaFolder {
                val name = parcel.readString()!!
                // valueOf throws if the stored string is not a FolderType constant name, which is
                // why the writer stores type.name.
                val type = FolderType.valueOf(parcel.readString()!!)
                val sourceCount = parcel.readInt()
                val sources = ArrayList<PlayerSource>(sourceCount)
                // Reads exactly as many sources as the writer counted. Each source must consume
                // its own bytes fully before the next field is read.
                repeat(sourceCount) {
                    sources.add(PlayerSource.CREATOR.createFromParcel(parcel))
                }
                // A 0 flag means no Plex resource follows; any other value reads one.
                val resource = if (parcel.readInt() == 0) null else PlexResource.CREATOR.createFromParcel(parcel)
                return MediaFolder(
                    name = name,
                    type = type,
                    sources = sources,
                    plexResource = resource
                )
            }

            override fun newArray(size: Int): Array<MediaFolder?> = arrayOfNulls(size)
        }

        /**
         * File servers merge into one MelreLio folder placed first. Jellyfin, feiniu and emby each
         * become one folder, and Plex gives one folder per library. Types not listed here,
         * including iptv, are dropped.
         */
        fun listAllFolders(
            allSources: List<PlayerSource>,
            plexResourcesMap: Map<PlayerSource, List<PlexResource>>
        ): List<MediaFolder> {
            val result = mutableListOf<MediaFolder>()
            // Collects file-server sources in input order so they can become a single merged
            // folder after the loop.
            val fileServerSources = mutableListOf<PlayerSource>()

            // Any source type not matched below adds nothing to the result.
            allSources.forEach { source ->
                when (source.type) {
                    // A. 文件服务器
                    "aliyun", "webdav", "115", "smb", "baidu", "evvanor" -> {
                        fileServerSources.add(source)
                    }

                    // B. 媒体服务器 (单个层级)
                    "jellyfin", "feiniu", "emby" -> {
                        result.add(
                            MediaFolder(
                                name = source.name ?: "Unknown",
                                type = FolderType.MEDIA_SERVER,
                                sources = listOf(source)
                            )
                        )
                    }

                    // C. Plex 特殊处理 (Library 层级)
                    "plex" -> {
                        // A Plex source missing from the map, or one with no libraries, adds no
                        // folder at all.
                        val libraries = plexResourcesMap[source] ?: emptyList()
                        libraries.forEach { library ->
                            result.add(
                                MediaFolder(
                                    name = library.name ?: "Unknown Plex",
                                    type = FolderType.MEDIA_SERVER,
                                    sources = listOf(source),
                                    plexResource = library
                                )
                            )
                        }
                    }
                }
            }

            // 媒体服务器排序 (根据 Source 的 order)
            result.sortBy { it.sources.firstOrNull()?.order ?: 0 }

            // MelreLio (置顶)
            if (fileServerSources.isNotEmpty()) {
                // The merged folder keeps its sources in input order; the sort above only touched
                // media folders.
                val melreLioFolder = MediaFolder(
                    name = "MelreLio",
                    type = FolderType.FILE_SERVER,
                    sources = fileServerSources
                )
                // Inserted after the sort, so MelreLio stays first whatever the source orders are.
                result.add(0, melreLioFolder)
            }
            // For example, file servers plus sources with orders 2 and 1 give MelreLio, then order
            // 1, then order 2. sortBy is stable, so a missing order counts as 0 and ties keep
            // their input order. This includes all Plex libraries of one source.
            return result
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Each source is written by its own writeToParcel and read back by PlayerSource.CREATOR, so
     * both sides must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(type.name)
        dest.writeInt(sources.size)
        sources.forEach { source ->
            source.writeToParcel(dest, flags)
        }
        // The presence flag comes before the optional resource so the reader knows whether to read
        // it.
        if (plexResource == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            plexResource.writeToParcel(dest, flags)
        }
    }
}

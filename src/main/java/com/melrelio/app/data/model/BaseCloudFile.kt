/*
 * Defines the contract every cloud storage wrapper fulfils, combining Parcelable with the file
 * browser's CloudFile type. Implementers supply the cloud-side members, and the default overrides
 * at the end map the browser's names onto them. As a result, listing and stream resolution in the
 * browser run through getChildren and getFileDownloadUrl. The companion picks a wrapper by the
 * player source's type string to build the root entry of a source.
 */
package com.melrelio.app.data.model

import app.model.PlayerSource

/**
 * Interface representing a file or folder from a cloud storage source.
 * All cloud file wrappers (Aliyun, WebDAV, SMB, 115, Baidu, Evvanor) implement this interface.
 */
interface BaseCloudFile : android.os.Parcelable, app.browse.model.CloudFile {
    override val name: String
    override val path: String
    override val size: Long?
    val isFolder: Boolean
    override val isVideo: Boolean
    val isMusic: Boolean
    override val isImage: Boolean
    val isDoc: Boolean

    val createTime: String?
    val formattedSize: String?
    override val playerSource: PlayerSource
    override val thumbnailUrl: String?
    val absolutePath: String
    val fileExtension: String?
    val parentFileId: String?

    suspend fun getFileDownloadUrl(): String?
    suspend fun getChildren(): List<BaseCloudFile>

    fun supportDelete(): Boolean
    fun supportRename(): Boolean

    val isMediaFolder: Boolean
    fun setAsMediaFolder(mediaFolder: Boolean)

    // The file browser's view of the same file.
    override val pathOrRoot: String get() = absolutePath
    override val isDirectory: Boolean get() = isFolder
    /**
     * Only videos count as media files for the browser; music is exposed separately through
     * isAudio.
     */
    override val isMediaFile: Boolean get() = isVideo
    override val isAudio: Boolean get() = isMusic
    override suspend fun listChildren(): List<app.browse.model.CloudFile> = getChildren()
    override suspend fun resolveStreamUrl(): String? = getFileDownloadUrl()

    companion object {
        // Type strings are matched exactly, and an unknown type returns null. A wrapper may also
        // return null, as the Baidu one does for an unreadable token.
        fun createTopFile(source: PlayerSource, context: android.content.Context): BaseCloudFile? {
            return when (source.type) {
                "aliyun" -> AliyunFileWrapper.createTopFile(source, context)
                "webdav" -> WebdavFileWrapper.createTopFile(source, context)
                "115" -> Yun115FileWrapper.createTopFile(source, context)
                "smb" -> SmbFileWrapper.createTopFile(source, context)
                "baidu" -> BaiduFileWrapper.createTopFile(source, context)
                "evvanor" -> EvvanorFileWrapper.createTopFile(source, context)
                else -> null
            }
        }
    }
}

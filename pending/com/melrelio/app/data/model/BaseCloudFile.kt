package com.melrelio.app.data.model

import app.model.PlayerSource

/**
 * Interface representing a file or folder from a cloud storage source.
 * All cloud file wrappers (Aliyun, WebDAV, SMB, 115, Baidu, Evvanor) implement this interface.
 */
interface BaseCloudFile : android.os.Parcelable {
    val name: String
    val path: String
    /**
     * May be null, for example for folders.
     */
    val size: Long?
    val isFolder: Boolean
    val isVideo: Boolean
    val isMusic: Boolean
    val isImage: Boolean
    val isDoc: Boolean

    val createTime: String?
    val formattedSize: String?
    val playerSource: PlayerSource
    val thumbnailUrl: String?
    val absolutePath: String
    val fileExtension: String?
    /**
     * Null at the top of the tree.
     */
    val parentFileId: String?

    suspend fun getFileDownloadUrl(): String?
    suspend fun getChildren(): List<BaseCloudFile>

    fun supportDelete(): Boolean
    fun supportRename(): Boolean

    val isMediaFolder: Boolean
    fun setAsMediaFolder(mediaFolder: Boolean)

    companion object {
        // Picks a wrapper by source.type; an unknown type returns null.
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

/*
 * Lists what sits under one SMB node. For the "##root" marker it returns the disk shares, for a
 * directory it returns the entries inside its share, and for a plain file it returns nothing. It
 * opens the session when none exists and wraps each result in an SmbFileWrapper that carries the
 * session's playerSource. Any failure is rethrown as a RuntimeException with the cause attached.
 */
package app.smb

import app.aliyun.SmbFileWrapper
import com.hierynomus.msfscc.FileAttributes
import com.hierynomus.smbj.share.DiskShare
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 负责列出 SMB 子节点（分享或目录内容）。
 */
class SmbChildLister(
    private val file: SmbFileWrapper,
    private val session: SmbSessionManager
) {
    suspend fun list(): List<SmbFileWrapper> {
        if (session.session == null) {
            session.connect()
        }

        return try {
            when {
                // 根目录：列出所有 share
                file.name == "##root" -> withContext(Dispatchers.IO) {
                    SmbShareLister.listDiskShares(session.session!!)
                }.map { shareName ->
                    SmbFileWrapper(
                        name = shareName,
                        path = shareName,
                        createAt = null,
                        size = null,
                        isDirectory = true,
                        isShareRoot = true,
                        shareName = shareName,
                        playerSource = session.playerSource
                    )
                }

                // 列出子目录/文件
                file.isDirectory -> {
                    // A share root names its own share, while deeper directories carry the share
                    // name they were listed under.
                    val shareName = if (file.isShareRoot) {
                        file.name
                    } else {
                        file.shareName
                    }

                    val basePath = if (file.isShareRoot) {
                        "/"
                    } else {
                        file.path
                    }

                    // The share is listed with paths relative to its root, so "/" becomes "" and
                    // "/tv" becomes "tv".
                    val relativePath = if (basePath == "/") "" else basePath.trimStart('/')

                    val share = session.session!!.connectShare(shareName) as DiskShare
                    try {
                        val children = share.list(relativePath).map { fileInfo ->
                            val entryName = fileInfo.fileName
                            // Child paths stay rooted at "/": under a share root "a.mkv" becomes
                            // "/a.mkv", and under "/tv" it becomes "/tv/a.mkv".
                            val path = when {
                                basePath == "/" -> "/$entryName"
                                else -> "$basePath/$entryName"
                            }

                            // A child counts as a directory when the directory bit is set in its
                            // attribute mask. Only files get a size, which is taken from
                            // endOfFile.
                            val isDir = (fileInfo.fileAttributes and FileAttributes.FILE_ATTRIBUTE_DIRECTORY.value) != 0L
                            SmbFileWrapper(
                                name = entryName,
                                path = path,
                                createAt = fileInfo.creationTime.toDate(),
                                size = if (!isDir) fileInfo.endOfFile else null,
                                isDirectory = isDir,
                                isShareRoot = false,
                                shareName = shareName,
                                playerSource = session.playerSource
                            )
                        }

                        // Entries named "." and ".." are dropped so they never appear as children.
                        children.filter { it.name != "." && it.name != ".." }
                    } finally {
                        // Closing in finally releases the share even when listing or mapping
                        // throws.
                        share.close()
                    }
                }

                else -> emptyList()
            }
        } catch (e: Exception) {
            throw RuntimeException("Failed to list children: ${e.message}", e)
        }
    }
}

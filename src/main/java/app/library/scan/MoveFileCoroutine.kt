package app.library.scan

import app.browse.model.CloudFile
import com.melrelio.app.data.model.SmbFileWrapper
import com.melrelio.app.data.model.WebdavFileWrapper
import com.melrelio.app.service.smb.SmbClient
import com.melrelio.app.service.webdav.WebdavClient

/**
 * The delete step of DeleteFileAction: a WebDAV file goes by the protocol's DELETE on its URL, an SMB file through
 * smbj's remove. The drives' clients hold no delete call, so any other file fails here and DeleteFileAction shows its
 * delete-failed message.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
suspend fun MoveFileCoroutine(repository: LibraryScanRepository, file: CloudFile): Unit = when (file) {
    is WebdavFileWrapper -> WebdavClient(file.playerSource).delete(file.getFileDownloadUrl() ?: throw UnsupportedOperationException(null as String?))
    is SmbFileWrapper -> SmbClient(file.playerSource).delete(file)
    else -> throw UnsupportedOperationException(null as String?)
}

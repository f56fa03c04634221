package app.aliyun

import android.content.Context
import app.aliyun2.AccessToken
import app.aliyun2.AliyunFileItem
import app.model.PlayerSource
import com.google.gson.Gson
import yun115.Yun115File
import baidu.api.BaiduYunFile
import com.melrelio.app.service.evvanor.EvvanorFile
import com.melrelio.app.service.evvanor.EvvanorPanToken
import yun115.Yun115TokenData

/**
 * Factory for creating MediaFile instances from PlayerSource.
 * Utility function to handle playback source creation from different providers.
 */
object PlaybackFileFactory {

    /**
     * Create a MediaFile instance from a PlayerSource.
     *
     * @param source The PlayerSource to convert
     * @param context Application context
     * @return MediaFile instance or null if creation fails
     */
    fun createFromSource(source: PlayerSource, context: Context): MediaFile? {
        // Chooses the root builder by the source's type string. Unknown types give null.
        return when (source.type) {
            "aliyun" -> {
                val accessToken = source.authToken
                // The parsed token only serves as a check here. Malformed JSON and a missing token
                // both end in null instead of a root.
                val token = try {
                    Gson().fromJson(accessToken, AccessToken::class.java)
                } catch (e: Exception) {
                    null
                }
                if (token == null) return null
                // A synthetic root folder, with "##root" as both its id and parent id, bound to
                // this source's id.
                val rootFile = AliyunFileItem(
                    "##root", // fileId
                    "##root", // parentFileId
                    "", // name
                    "folder", // type
                    null, null, null, null, null, null, null, null, null, null, null, source.id, "",
                )
                AliyunFileWrapper(
                    rootFile,
                    source,
                )
            }

            "webdav" -> {
                // WebDAV needs no token check. Its root is the "/" path, marked as a folder.
                WebdavFileWrapper(
                    "##root",
                    "/",
                    "",
                    null,
                    null,
                    null,
                    true,
                    null,
                    source,
                )
            }

            "115" -> {
                // This has the same token check as "aliyun", but the JSON is parsed as 115 token
                // data.
                val accessToken = source.authToken
                val token = try {
                    Gson().fromJson(accessToken, Yun115TokenData::class.java)
                } catch (e: Exception) {
                    null
                }
                if (token == null) return null
                // A synthetic 115 root with id "##root" and parent "0", owned by this source.
                val rootFile = Yun115File(
                    fid = "##root",
                    aid = "1",
                    pid = "0",
                    fc = "0",
                    fn = "全部文件",
                    fco = null,
                    ism = "0",
                    isp = 0,
                    pc = null,
                    upt = "",
                    uet = "",
                    uppt = "",
                    isv = 0,
                    s = 0,
                    playerSourceId = source.id,
                    absolutePath = "",
                )
                Yun115FileWrapper(
                    rootFile,
                    source,
                )
            }

            "smb" -> {
                // SMB also skips any token check. Its root has an empty path and is marked as a
                // folder.
                SmbFileWrapper(
                    name = "##root",
                    path = "",
                    createAt = null,
                    size = null,
                    isDirectory = true,
                    isShareRoot = true,
                    shareName = "",
                    playerSource = source,
                )
            }

            "baidu" -> {
                // Baidu, Evvanor and external storage build their own roots and may also return
                // null.
                StatementUtils.parseSourceFromJson(source, context)?.let {
                    // Root directory entry: name "/", empty path, as the token check builds it.
                    BaiduFileWrapper(
                        BaiduYunFile(0L, "/", "", 0L, null, null, null, null, 1, 0, null, null, null, null, source.id),
                        source
                    )
                }
            }

            "evvanor" -> {
                // Like "aliyun" and "115", a token that fails to parse gives no root.
                try {
                    Gson().fromJson(source.authToken, EvvanorPanToken::class.java)
                } catch (_: Throwable) {
                    null
                } ?: return null
                EvvanorFileWrapper(EvvanorFile.createRoot(source.id), source)
            }

            "external_storage" -> {
                fromSource(source)
            }

            else -> null
        }
    }
}

/*
 * Builds the root browsing node for a PlayerSource, picking the node type from source.type. The
 * "aliyun" and "115" types first parse source.json with Gson and give null if parsing throws or
 * yields null; the other types build their root from fixed values or delegate to other factories.
 * Unknown types also give null, so callers must handle a missing root.
 */
package app.browse.model

import android.content.Context
import app.aliyun2.AccessToken
import app.aliyun2.AliyunFileItem
import com.melrelio.app.service.yun115.Yun115TokenData
import yun115.Yun115File
import com.melrelio.app.data.model.EvvanorFileWrapper
import com.melrelio.app.data.model.SmbFileWrapper
import com.melrelio.app.data.model.WebdavFileWrapper
import com.google.gson.Gson
import app.model.PlayerSource

object CloudSourceResolver {

    /**
     * Type strings are matched exactly and case-sensitively; "baidu" and "evvanor" delegate to
     * factories that also take the context, while "external_storage" derives its root from the
     * source's document id.
     */
    @JvmStatic
    fun createDropdownMenuContent(
        source: PlayerSource,
        context: Context
    ): CloudFile? =
        when (source.type) {
            "baidu" -> parseMediaSource(
                source,
                context
            )

            "aliyun" -> try {
                // The parsed token only gates creation: if it parses, the root is built without
                // passing the token on.
                Gson().fromJson(
                    source.authToken,
                    AccessToken::class.java
                )
            } catch (_: Exception) {
                null
            }?.let {
                // The root item uses "##root" for its first two fields, "folder" as its kind and
                // source.id near the end.
                val baseRoot = AliyunFileItem(
                    "##root", "##root", "", "folder", null, null, null, null, null, null, null,
                    null, null, null, null, source.id, ""
                )

                CloudFileWrapper(
                    baseRoot,
                    source
                )

            }

            "evvanor" -> EvvanorFileWrapper.createTopFile(
                source,
                context
            )

            "smb" -> SmbFileWrapper(
                "##root",
                "##root",
                null,
                null,
                true,
                true,
                "",
                source
            )

            "webdav" -> WebdavFileWrapper(
                "##root",
                "/",
                "",
                null,
                null,
                null,
                true,
                null,
                source
            )

            "115" -> try {
                // As with "aliyun", the parsed session only gates creation; the root item uses "0"
                // for its second and third fields.
                Gson().fromJson(
                    source.authToken,
                    Yun115TokenData::class.java
                )
            } catch (_: Exception) {
                null
            }?.let {
                Yun115File(
                    fid = "##root", aid = "0", pid = "0", fc = "0", fn = "全部文件", fco = null,
                    ism = "0", isp = 0, pc = null, upt = "", uet = "", uppt = "", isv = 0, s = 0,
                    playerSourceId = source.id, absolutePath = ""
                ).let {
                    Yun115FileWrapper(
                        yun115File = it,
                        playerSource = source
                    )
                }
            }

            "external_storage" -> PlayerSourceUtils.createDocumentFile(source)
            else -> null
        }
}

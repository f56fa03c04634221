/*
 * Maps a player source to its display label and a source type to its icon drawable, using the same
 * set of type keys for both.
 */
package app.library.ui

import android.content.Context
import app.model.PlayerSource
import com.melrelio.app.R

object SourceLabelHelper {
    fun getSourceLabel(source: PlayerSource, context: Context): String {
        // A non-null name always wins over the type. Known types map to string resources, and an
        // unknown type is shown as its raw string; for example, a source of type "ftp" with no
        // name shows "ftp".
        source.name?.let { return it }
        return when (source.type) {
            "aliyun" -> context.getString(R.string.section_source_aliyun)
            "webdav" -> context.getString(R.string.section_source_webdav)
            "115" -> context.getString(R.string.section_source_115)
            "smb" -> context.getString(R.string.section_source_smb)
            "baidu" -> context.getString(R.string.section_source_baidu)
            "evvanor" -> context.getString(R.string.section_source_evvanor)
            "external_storage" -> context.getString(R.string.section_source_folders)
            else -> source.type
        }
    }

    /**
     * Any type not listed here falls back to ic_folder_tv.
     */
    fun getSourceIconRes(sourceType: String): Int = when (sourceType) {
        "aliyun" -> R.drawable.ic_folder_aliyun
        "webdav" -> R.drawable.ic_source_webdav
        "115" -> R.drawable.ic_folder_115
        "smb" -> R.drawable.ic_source_smb
        "baidu" -> R.drawable.ic_folder_baidu
        "evvanor" -> R.drawable.ic_folder_evvanor
        "external_storage" -> R.drawable.ic_folder_secondary
        else -> R.drawable.ic_folder_tv
    }
}

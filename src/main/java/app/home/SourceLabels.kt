/*
 * Maps a source type string to a display label and to an icon resource. Both mappings use the same
 * seven type keys. Unknown types fall back to the raw type as the label and to a default icon.
 */
package app.home

import android.content.Context
import app.model.PlayerSource

/** 媒体源名称与图标映射。 */
internal object SourceLabels {
    fun getSourceLabel(source: PlayerSource, context: Context): String {
        // A non-null name always wins over the type label, so an smb source named Home shows Home.
        // With a null name and type ftp, the label is ftp itself.
        return source.name ?: when (source.type) {
            "aliyun" -> context.getString(R.string.provider_label_aliyun)
            "webdav" -> context.getString(R.string.provider_label_webdav)
            "115" -> context.getString(R.string.provider_label_115_cloud)
            "smb" -> context.getString(R.string.provider_label_smb)
            "baidu" -> context.getString(R.string.provider_label_baidu_netdisk)
            "evvanor" -> context.getString(R.string.provider_label_evvanor)
            "external_storage" -> context.getString(R.string.provider_label_external_storage)
            else -> source.type
        }
    }

    /**
     * The icon ignores the source name and depends on the type alone. Matching is exact and
     * case-sensitive, so SMB gets the default icon.
     */
    fun getSourceIconRes(sourceType: String): Int = when (sourceType) {
        "aliyun" -> R.drawable.ic_source_mark_aliyun
        "webdav" -> R.drawable.ic_source_mark_webdav
        "115" -> R.drawable.ic_source_mark_115
        "smb" -> R.drawable.ic_source_mark_smb
        "baidu" -> R.drawable.ic_source_mark_baidu
        "evvanor" -> R.drawable.ic_source_mark_evvanor
        "external_storage" -> R.drawable.ic_source_external_storage
        else -> R.drawable.ic_source_label_default
    }
}

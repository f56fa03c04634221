package app.home

import android.content.Context
import app.model.PlayerSource

/** 媒体源名称与图标映射。 */
internal object SourceLabels {
    fun getSourceLabel(source: PlayerSource, context: Context): String {
        // A non-null displayName always wins. Unknown types show the raw type string.
        return source.name ?: when (source.type) {
            "aliyun" -> context.getString(2131887528)
            "webdav" -> context.getString(2131887537)
            "115" -> context.getString(2131887527)
            "smb" -> context.getString(2131887536)
            "baidu" -> context.getString(2131887529)
            "evvanor" -> context.getString(2131887533)
            "external_storage" -> context.getString(2131887531)
            else -> source.type
        }
    }

    /**
     * Unknown types share the fallback icon.
     */
    fun getSourceIconRes(sourceType: String): Int = when (sourceType) {
        "aliyun" -> 2131231002
        "webdav" -> 2131231176
        "115" -> 2131230996
        "smb" -> 2131231158
        "baidu" -> 2131231007
        "evvanor" -> 2131231063
        "external_storage" -> 2131231049
        else -> 2131231061
    }
}

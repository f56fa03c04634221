/*
 * Maps a source type key to its display label and to its icon. Both functions use the same keys,
 * so a row's text and image stay matched.
 */
package app.home.library

import android.content.Context
import app.model.PlayerSource
import com.melrelio.app.R

object SourceLabelUtils {

    /**
     * A non-null stored name always wins, even a blank one. An unknown type shows the raw type key
     * as its label.
     */
    fun resolveLabel(source: PlayerSource, context: Context): String {
        // Prefer the stored name if available, otherwise fall back to the label for its source type
        return source.name ?: when (source.type) {
            "external_storage" -> context.getString(R.string.external_storage)
            "baidu" -> context.getString(R.string.baidu)
            "aliyun" -> context.getString(R.string.aliyun)
            "evvanor" -> context.getString(R.string.evvanor)
            "115" -> context.getString(R.string.go_115)
            "webdav" -> context.getString(R.string.webdav)
            "smb" -> context.getString(R.string.smb_label)
            else -> source.type
        }
    }

    /**
     * Any type not listed gets the generic cloud icon, so unknown types still render with an
     * image.
     */
    fun iconResFor(sourceType: String): Int {
        return when (sourceType) {
            "external_storage" -> R.drawable.ic_sdcard
            "baidu" -> R.drawable.ic_baidu
            "aliyun" -> R.drawable.ic_aliyun
            "evvanor" -> R.drawable.ic_guangyacloud
            "115" -> R.drawable.ic_115
            "webdav" -> R.drawable.ic_webdav
            "smb" -> R.drawable.ic_smb
            else -> R.drawable.ic_cloud
        }
    }
}

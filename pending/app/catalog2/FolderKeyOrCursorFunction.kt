/*
 * Implements a one-argument function whose behavior depends on type. For 0, it turns a media
 * folder into a colon-separated key from its type, name, sources and resource, using the
 * source-key function for each source. For any other type, it moves a text field selection and
 * returns Unit.
 */
package app.catalog2

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import com.melrelio.app.data.model.MediaFolder

// Type 0 builds a folder key; any other type moves the cursor right.
class FolderKeyOrCursorFunction(
    val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.type) {
            0 -> {
                val folder = p1 as MediaFolder
                val sourceKey = SourceKeyOrDeleteCommandFunction(0)
                val sources = folder.sources
                    .joinToString(",") { sourceKey(it) as CharSequence }
                val str = folder.name
                val resourceId = folder.resource?.identifier ?: ""
                // For example, a folder with two sources and no resource gives
                // type:name:k1:t1,k2:t2: with a trailing colon, because the identifier falls back
                // to an empty string.
                return "${folder.type}:$str:$sources:$resourceId"
            }
            else -> {
                val state = p1 as TextFieldPreparedSelection
                state.moveCursorRight()
                return Unit
            }
        }
    }
}

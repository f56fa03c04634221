/*
 * Packs five unrelated callbacks into one function type, and kind chooses which one runs: a
 * select(0) call, a layer alpha read from Compose State, a media click forward, a login button
 * update, and a folder count query. Each case casts arg and target to its own expected types, so a
 * mismatched pair fails with ClassCastException.
 */
package app.ui.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.media.PlaybackRecord
import app.media3.HomeSectionAdapter
import app.res.FeedbackUtils
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

// Bundles several small callbacks; [kind] picks the one that runs against [target].
class MultiCaseLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // A null arg fails this cast, and only true leads to select(0).
                if (arg as Boolean) {
                    (target as IndexSelector).select(0)
                }
                return Unit
            }
            1 -> {
                val scope = arg as GraphicsLayerScope
                // The State may hold any Number: a Double 0.5 becomes alpha 0.5f.
                scope.alpha = ((target as State<*>).value as Number).toFloat()
                return Unit
            }
            2 -> {
                val media = arg as PlaybackRecord
                (target as HomeSectionAdapter).onMediaClick.invoke(media)
                return Unit
            }
            3 -> {
                val loading = arg as Boolean
                val activity = target as SolleTorActivity
                activity.binding.loginButton.isEnabled = !loading
                // While loading, one fixed label is shown. Otherwise the label depends on whether
                // editingServer is null.
                activity.binding.loginButton.text = if (loading) {
                    FeedbackUtils.getLocalizedString(2131887284)
                } else if (activity.editingServer == null) {
                    FeedbackUtils.getLocalizedString(2131886394)
                } else {
                    FeedbackUtils.getLocalizedString(2131887477)
                }
                return Unit
            }
            else -> {
                // Every kind other than 0 to 3 lands here. The prepared statement is closed in
                // finally even when binding or stepping throws.
                val statement: SQLiteStatement = (arg as SQLiteConnection)
                    .prepare("SELECT COUNT(*) FROM library_folders WHERE section_id = ?")
                val sectionId = target as String?
                try {
                    // A null target binds SQL NULL, and section_id = NULL matches no row, so the
                    // count is 0.
                    if (sectionId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, sectionId)
                    }
                    // COUNT(*) yields one row, so null is returned only if step finds no row or
                    // the column is NULL. The Long is narrowed to Int.
                    return if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
                } finally {
                    statement.close()
                }
            }
        }
    }
}

/*
 * Bundles five unrelated one-argument callbacks into one function class, with kind choosing the
 * branch and target holding the object that branch needs. Kind 0 is a graphics-layer block driven
 * by a float Animatable. Kind 1 reacts to a sync-settings navigation flag, kind 2 measures a lazy
 * list item by index, and kind 3 runs a context-menu builder block on a stored scope. Any other
 * kind deletes one section's scan folders over a SQLite connection. Every branch casts its
 * argument and target without checks, so a kind paired with the wrong target throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.widget

import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.sqlite.SQLiteConnection
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.home.settings.SyncSettingsActivity
import com.melrelio.app.utils.HMLog

@Suppress("UNCHECKED_CAST")
class ActionSwitchFunction(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as GraphicsLayerScope
                scope.clip = false
                val animatable = target as Animatable<Float, *>
                val alpha = animatable.value
                scope.alpha = alpha
                // With density 3, alpha 0 gives a translation of 18 px and alpha 1 gives 0, so the
                // content rests at its layout position once fully opaque.
                val alpha2 = animatable.value
                // Slides the content up while it fades in
                scope.translationY = (6 * scope.density) * (1.0f - alpha2)
                Unit
            }
            1 -> {
                val navigate = p1 as Boolean
                // A false flag does nothing, so only true starts the activity and reports the
                // action as handled.
                if (navigate) {
                    HMLog.d(
                        "TVSettingsFragment",
                        "Navigate to sync settings"
                    )
                    val fragment = target as SettingsFragment
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            SyncSettingsActivity::class.java
                        )
                    )
                    fragment.settingsViewModel.onActionHandled()
                }
                Unit
            }
            2 -> {
                val index = p1 as Int
                return (target as LazyListMeasuredItemProvider).getAndMeasure(index)
            }
            3 -> {
                val action = p1 as TextContextMenuBuilderScope.() -> Unit
                action(target as TextContextMenuBuilderScope)
                Unit
            }
            else -> {
                val setSourceId = p1 as SQLiteConnection
                val query = "DELETE FROM library_scan_folders " +
                    "WHERE job_id IN (SELECT job_id FROM library_scan_jobs WHERE section_id = ?)"
                val newStatement = setSourceId.prepare(query)
                val sectionIdQuery = target as String?
                try {
                    // A null section id binds SQL NULL, and `section_id = NULL` matches no row, so
                    // nothing is deleted in that case.
                    if (sectionIdQuery == null) {
                        newStatement.bindNull(1)
                    } else {
                        newStatement.bindText(1, sectionIdQuery)
                    }
                    newStatement.step()
                    Unit
                } finally {
                    // The statement is closed even when binding or stepping throws.
                    newStatement.close()
                }
            }
        }
    }
}

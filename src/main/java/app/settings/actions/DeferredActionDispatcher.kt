@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

/*
 * Runs one of three deferred actions chosen by kind, casting target to match. Kind 0 opens
 * SyncSettingsActivity from the settings fragment, 1 returns the registrar's nextSelectableId, and
 * any other value returns the provider's data. A target of the wrong type throws
 * ClassCastException.
 */
package app.settings.actions

import android.content.Intent
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.home.settings.SyncSettingsActivity

class DeferredActionDispatcher(
    private val kind: Int,
    private val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = this.target as SettingsFragment
                fragment.startActivity(Intent(fragment.requireContext(), SyncSettingsActivity::class.java))
            }
            1 -> (this.target as SelectionRegistrarImpl).nextSelectableId()
            else -> (this.target as TextContextMenuDataProvider).data()
        }
    }
}

/*
 * A zero-argument callback that copies the current selection of a captured SelectionManager or,
 * for any other kind, creates a LibraryViewModel from the captured fragment's context.
 */
package app.ui.callbacks

import android.content.Context
import androidx.compose.foundation.text.selection.SelectionManager
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import app.releasenotes.LibraryViewModel

class SelectionActionFunction0 : Function0<Any?> {
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                (this.target as SelectionManager).copy()
                return Unit
            }
            else -> {
                // requireContext throws if the fragment is not attached, so this branch must run
                // only while it is attached.
                val reqContext: Context = (this.target as MediaLibraryFragment).requireContext()
                return LibraryViewModel(reqContext)
            }
        }
    }

}

/*
 * Callbacks chosen by kind. Kind 0 registers a dispose hook that releases a selection manager.
 * Kind 1 shows a three-option dialog for a library section, and the other kind asks the download
 * screen's view model to load files for an entry. Kind 1 returns Unit after show(), so the choice
 * is handled later by SectionDialogListener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.DisposableEffectScope
import app.model.LibrarySectionSummary
import app.model.MediaDownloadEntity
import app.home.SectionDialogListener
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.settings.DownloadManagementActivity

/** Shared callback whose behaviour is selected by [kind]. */
class ActionFunction1(
    val kind: Int,
    val target: Any?,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? { val d = target; when (kind) {
        0 -> { val scope = p1 as DisposableEffectScope
            val manager = d as SelectionManager
            // The returned dispose result must reach the effect, so the release runs when the
            // effect leaves composition.
            return scope.onDispose { manager.onRelease() } }
        1 -> { val hubParcel = p1 as LibrarySectionSummary
            // The order of these three labels is the order the dialog lists them in.
            val options = arrayOf<CharSequence>(
                (d as MelreLioLibraryActivity).getString(R.string.action_edit_item),
                d.getString(R.string.library_section_rescan),
                d.getString(R.string.melrelio_library_delete_section),
            )
            val builder = TvAlertDialogBuilder(d, 0)
            builder.setTitle(hubParcel.name)
            builder.setItems(
                options,
                SectionDialogListener(d, hubParcel),
            )
            builder.show()
            return Unit }
        else -> { val entry = p1 as MediaDownloadEntity
            val vm = (d as DownloadManagementActivity).viewModel
            // Only the entry's fileId is passed on; the rest of the entity is not used here.
            vm.loadFiles(entry.fileId)
            return Unit }
    } }
}

/*
 * Selects its behaviour by kind. Kind 0 builds the context menu for a cloud file and shows it in a
 * TV dialog, returning Unit. Any other kind passes an annotated string to
 * CoreTextFieldSemanticsModifierNode.b and returns true.
 */
package app.cloud.files

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.ui.text.AnnotatedString
import app.aliyun.MediaFile
import app.library.scan.LibraryScanRepository
import app.res.FeedbackUtils
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class CloudFileMenuLambda(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val file = p1 as MediaFile
            val fragment = target as CloudStorageFragment
            val items = ArrayList<String>()
            val manager = LibraryScanRepository.getInstance(fragment.requireContext())
            // A folder gets cache-to-local when it is cached and add-to-library when it is not,
            // plus delete-cache when it is cached. For example, a cached folder where both root
            // checks pass lists, in order: cache, delete cache, share, rename, copy, delete.
            if (file.isFolder) {
                items.add(
                    if (file.isCached) FeedbackUtils.getLocalizedString(R.string.menu_cache_to_local)
                    else FeedbackUtils.getLocalizedString(R.string.menu_add_library)
                )
                if (file.isCached) {
                    items.add(FeedbackUtils.getLocalizedString(R.string.menu_delete_cache))
                }
            }
            if (file.isNotRootPath) {
                items.add(FeedbackUtils.getLocalizedString(R.string.cloud_menu_share))
            }
            if (file.isNotRoot) {
                items.add(FeedbackUtils.getLocalizedString(R.string.cloud_menu_rename))
            }
            // A file gets download and a folder gets copy, so exactly one of the two is added.
            if (!file.isFolder) {
                items.add(FeedbackUtils.getLocalizedString(R.string.cloud_menu_download))
            } else {
                items.add(FeedbackUtils.getLocalizedString(R.string.cloud_menu_copy))
            }
            // Delete is always the last entry, whatever the file type.
            items.add(FeedbackUtils.getLocalizedString(R.string.cloud_menu_delete))
            TvAlertDialogBuilder(fragment.requireContext(), 0).apply {
                setTitle(file.getName())
                // The listener receives this same list and maps the tapped index back to a label.
                // Entries and indices therefore line up only while both sides share this instance.
                setItems(
                    items.toTypedArray<CharSequence>(),
                    CloudFileMenuClickListener(items, fragment, file, manager)
                )
                show()
            }
            Unit
        }

        else -> {
            CoreTextFieldSemanticsModifierNode.b(
                target as CoreTextFieldSemanticsModifierNode,
                p1 as AnnotatedString
            )
            true
        }
    }
}

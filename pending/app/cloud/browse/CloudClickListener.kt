/*
 * Handles a click in one of two modes set by the constructor's mode value. Mode 0 casts the target
 * to CloudStorageFragment and shows a popup listing its sources. Any other value casts the target
 * to Dialog and dismisses it. Each cast depends on the mode, so a mismatched pair throws
 * ClassCastException.
 */
package app.cloud.browse

import android.app.Dialog
import android.view.View
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.ui.widget.NavItem
import com.melrelio.app.ui.home.cloud.CloudStorageFragment

class CloudClickListener(
    private val target: View.OnCreateContextMenuListener,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val fragment = target as CloudStorageFragment
                // With no sources the click does nothing; otherwise the open popup is dismissed
                // first so only one is ever shown.
                if (fragment.fileList.isNotEmpty()) {
                    fragment.popupWindow?.dismiss()
                    val binding = fragment.binding!!
                    val items = fragment.fileList.map { source ->
                        NavItem(
                            value = source,
                            label = CloudStorageFragment.getSourceDisplayName(source),
                            icon = CloudStorageFragment.getSourceIconRes(source),
                            selected = source.id == fragment.currentSource?.id
                        )
                    }
                    fragment.popupWindow = PopupMenuHelper.show(
                        binding.sourceSelector,
                        items,
                        PopupAlignment.START,
                        { fragment.popupWindow = null },
                        fragment::onSourceSelected
                    )
                    // The arrow turns only when the helper returned a window; the dismiss callback
                    // sets the field back to null.
                    if (fragment.popupWindow != null) {
                        fragment.binding!!.arrow.animate().rotation(270f)
                    }
                }
            }
            else -> (target as Dialog).dismiss()
        }
    }
}

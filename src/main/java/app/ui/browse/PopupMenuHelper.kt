package app.ui.browse

import android.view.View
import android.widget.PopupWindow
import app.cloud.files.SourcePopupClickListener
import app.ui.widget.NavItem

/**
 * The app's anchored pick list: one row per item with its icon, the selected row marked. A tap
 * closes the list and hands the row's value to onSelect. Returns null, showing nothing, for an
 * empty list.
 */
object PopupMenuHelper {
    fun <T> show(
        anchor: View,
        items: List<NavItem<T>>,
        alignment: PopupAlignment,
        onDismiss: (() -> Unit)?,
        onSelect: (T) -> Unit,
    ): PopupWindow? = SourcePopupClickListener.showPopup(anchor, items, alignment, onDismiss, onSelect)
}

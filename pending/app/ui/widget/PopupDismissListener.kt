/*
 * Click listener that dismisses the popup held in a shared reference cell, then passes the clicked
 * item's value to the handler. The cell must be filled before any click, or the click throws.
 */
package app.ui.widget

import android.view.View
import android.widget.PopupWindow
import app.cloud.files.SourceSelectionHandler2
import app.model.PlayerSource
import kotlin.jvm.internal.Ref

internal class PopupDismissListener(
    private val popupRef: Ref.ObjectRef<PopupWindow>,
    private val onDismiss: SourceSelectionHandler2<PlayerSource, String>,
    private val item: NavItem<PlayerSource>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val popup = popupRef.element
        if (popup == null) {
            throw UninitializedPropertyAccessException("lateinit property popup has not been initialized")
        }
        // The popup is closed before the handler runs, so the handler never sees it still open.
        popup.dismiss()
        onDismiss.invoke(item.value)
    }
}

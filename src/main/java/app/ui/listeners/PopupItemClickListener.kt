/*
 * Click handler for one popup row that dismisses the shared popup and then reports the row's
 * value.
 */
package app.ui.listeners

import android.view.View
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

internal class PopupItemClickListener(
    private val popupRef: Ref.ObjectRef<PopupWindow?>,
    private val onSelect: (Any?) -> Unit,
    private val item: LabeledItem,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The reference is read at click time, and a popup that was never assigned throws.
        val popup = popupRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property popup has not been initialized")
        popup.dismiss()
        onSelect(item.value)
    }
}

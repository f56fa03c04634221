package app.settings.actions

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Tells accessibility services whether an option row is the selected one, which the row shows
 * only through its check icon.
 */
class SelectedAccessibilityDelegate(private val selected: Boolean) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isCheckable = true
        info.isChecked = selected
        info.isSelected = selected
    }
}

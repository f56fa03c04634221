package app.settings.actions

import android.view.View
import android.widget.RadioButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.databinding.OptionRowBinding

/**
 * Announces an icon choice row as one checkable choice whose state is its check button's, read
 * each time the node is built.
 */
class OptionAccessibilityDelegate(private val row: OptionRowBinding) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = RadioButton::class.java.name
        info.isCheckable = true
        info.isChecked = row.checkButton.isChecked
    }
}

package app.debug

import android.view.View
import android.widget.Switch
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Announces a settings card whose row carries a toggle as a switch with the row's checked state,
 * since the card, not the switch inside it, takes the focus and the click.
 */
class ToggleAccessibilityDelegate(private val item: SettingsItem) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = Switch::class.java.name
        info.isCheckable = true
        info.isChecked = item.toggleChecked == true
    }
}

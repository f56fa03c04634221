package app.backdrop

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Announces a tab item as one cell of the tab bar's one-row collection (the bar reports the
 * collection), with its place in bar order and whether it is the selected tab.
 */
class TabItemAccessibilityDelegate(private val holder: TabItemHolder) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isSelected = host.isSelected
        // SEARCH sits after the capsule's tabs, which is also its place in TabItem's order.
        info.setCollectionItemInfo(
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, holder.tab.ordinal, 1, false, host.isSelected)
        )
    }
}

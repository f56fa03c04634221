package app.backdrop2

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Reports a tab as one cell of the tab bar's single-row collection: its column is its place among
 * the bar's children, and it reads as selected when its view is.
 */
class TabAccessibilityDelegate(private val holder: TabViewHolder) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val column = holder.tabBar.indexOfChild(host)
        info.setCollectionItemInfo(
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, maxOf(column, 0), 1, false, host.isSelected)
        )
    }
}

package app.ui.listeners

import android.view.View
import android.view.ViewGroup
import com.melrelio.app.ui.common.HMToolbar
import kotlin.math.roundToInt

// Inside an HMToolbar the action goes to the toolbar's navigation click instead of the view itself.
fun bindClick(root: ViewGroup, sourceId: Int, action: () -> Unit) {
    // If the id is not found, nothing is bound.
    val source = root.findViewById<View>(sourceId) ?: return
    // Ancestors are walked nearest first, so the closest HMToolbar wins.
    val toolbar = sequence {
        var parent = source.parent
        while (parent is View) {
            yield(parent)
            parent = parent.parent
        }
    }.firstOrNull { it is HMToolbar } as? HMToolbar
    if (toolbar != null) {
        toolbar.setNavigationOnClickListener(InvokeClickListener(action))
    } else {
        source.setOnClickListener(InvokeClickListener2(action))
    }
}

/**
 * Rounds half up. For example, 1.5f.scaleByFactor(3) = 5, from 4.5.
 */
internal fun Float.scaleByFactor(value: Int): Int {
    return (value * this).roundToInt()
}

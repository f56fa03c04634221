/*
 * Adds the system-bar bottom inset to a view's existing bottom padding.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

fun View.applyBottomInsetPadding() {
    val originalPadding = paddingBottom

    (this as? ViewGroup)?.clipToPadding = false

    ViewCompat.setOnApplyWindowInsetsListener(this, BottomInsetListener(originalPadding))

    // A view that is not attached defers the inset request until it is attached.
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(AttachInsetsListener(this))
    }
}

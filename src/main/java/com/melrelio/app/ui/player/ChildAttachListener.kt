/*
 * Styles each RecyclerView child as it attaches, passing the stored colors and density to
 * styleViewTree. Detaching does nothing.
 */
package com.melrelio.app.ui.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ChildAttachListener(
    private val density: Float,
    private val surfaceColor: Int,
    private val strokeColor: Int
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(child: View) {
        // Recycled views attach again, so styling is applied on every attach.
        styleViewTree(surfaceColor, strokeColor, density, child)
    }

    override fun onChildViewDetachedFromWindow(child: View) = Unit
}

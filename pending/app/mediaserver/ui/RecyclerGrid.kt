/*
 * Sets up a RecyclerView as a three-column grid over the given MediaAdapter. GridSpacingDecoration
 * adds the gaps between cards and rows, and an AnimatableRegistry layout-change listener receives
 * the base and card spacing, the layout manager and the view.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setupGrid(gridAdapter: MediaAdapter) {
    val baseSpacing = resources.getDimensionPixelSize(2131165366)
    val cardSpacing = resources.getDimensionPixelSize(2131165382)
    val rowSpacing = resources.getDimensionPixelSize(2131165383)
    val gridLayoutManager = GridLayoutManager(context, 3)
    layoutManager = gridLayoutManager
    adapter = gridAdapter

    addItemDecoration(GridSpacingDecoration(cardSpacing, rowSpacing))
    addOnLayoutChangeListener(
        AnimatableRegistry(
            baseSpacing,
            cardSpacing,
            gridLayoutManager,
            this
        )
    )
}

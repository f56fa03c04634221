package app.ui.browse

import androidx.recyclerview.widget.RecyclerView

/**
 * Shared set-up for the home tabs' scrolling lists. Their bottom padding keeps the last row clear of
 * the bars below; rows still scroll through that padding instead of being cut off at its edge.
 */
object RecyclerViewSetup {

    fun setup(recyclerView: RecyclerView) {
        recyclerView.clipToPadding = false
    }
}

package app.continuewatching

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays a video list out as a poster grid: one column per [COLUMN_WIDTH_DP] of screen width, at least [MIN_COLUMNS]. */
object RecyclerViewHelper {
    const val COLUMN_WIDTH_DP = 120
    const val MIN_COLUMNS = 3

    fun attach(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        val widthDp = recyclerView.resources.configuration.screenWidthDp
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, maxOf(MIN_COLUMNS, widthDp / COLUMN_WIDTH_DP))
        recyclerView.adapter = adapter
    }
}

package app.debug

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

/**
 * Draws a divider line below every list item except the last, inset from the left edge.
 */
class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * May be null; every use below goes through a safe call.
     */
    private val divider = context.getDrawable(R.drawable.divider)

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Only the left edge is inset by 16dp; the right edge follows the parent's padding.
        val inset = (16 * parent.context.resources.displayMetrics.density).toInt()
        val left = parent.paddingLeft + inset
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Stops one short of childCount, so the last attached child gets no divider; zero or one
        // child draws nothing.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // Without a drawable the height is 0 and the bounds and draw calls are skipped.
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }
}

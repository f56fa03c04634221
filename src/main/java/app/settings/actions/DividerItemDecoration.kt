/*
 * Draws a settings line drawable under each visible row of a RecyclerView.
 */
package app.settings.actions

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = context.getDrawable(R.drawable.settings_line)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The start is inset by 16dp past the padding. At density 2.0 with 0 padding, left is
        // 32px.
        val left = parent.paddingLeft + (16 * parent.context.resources.displayMetrics.density).toInt()
        val right = parent.width - parent.paddingRight
        // Skipping the last visible child leaves no line under the bottom row.
        val childCount = parent.childCount - 1

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // If the drawable failed to load, the height is 0 and nothing is drawn.
            val bottom = top + (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }
}

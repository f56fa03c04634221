package app.media2

import android.view.View
import android.view.ViewGroup

object LibraryUtils {
    /**
     * True when the point, in [view]'s own coordinates, lands on a part of it that takes touches:
     * a visible clickable or long-clickable view, or one that scrolls horizontally. Children are
     * searched from the top-most drawn down, with their position and translation subtracted.
     */
    @JvmStatic
    fun isPointInView(view: View, x: Float, y: Float): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (x < 0f || x >= view.width || y < 0f || y >= view.height) return false
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                val childX = x + view.scrollX - child.left - child.translationX
                val childY = y + view.scrollY - child.top - child.translationY
                if (isPointInView(child, childX, childY)) return true
            }
        }
        return view.isClickable || view.isLongClickable ||
            view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)
    }
}

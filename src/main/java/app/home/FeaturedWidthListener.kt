/*
 * Resizes the featured text block each time the card is laid out, so its width follows the card's
 * width.
 */
package app.home

import android.view.View

class FeaturedWidthListener(private val viewHolder: FeaturedViewHolder) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ): Unit {
        val binding = viewHolder.binding
        // Two thirds of the card width plus a fixed 36dp.
        val width = ((right - left) * 0.66f).toInt() + (36 * binding.root.resources.displayMetrics.density).toInt()
        // Returning when the width is unchanged avoids reassigning layoutParams, which would
        // request another layout and trigger this listener again.
        if (width <= 0 || binding.featuredCopy.layoutParams.width == width) return
        binding.featuredCopy.apply {
            layoutParams = layoutParams.apply { this.width = width }
        }
    }
}

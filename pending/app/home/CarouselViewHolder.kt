/*
 * Holds a view pager whose pages come from its own HomeAdapter, plus a row of indicator dots. At
 * construction it registers an IndicatorLayoutListener on the content frame and a
 * PageChangeForwarder on the pager. updateIndicators restyles every dot child by index on each
 * call, so the dots can be redrawn for any selected page.
 */
package app.home

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewPagerBinding

class CarouselViewHolder(
    val binding: ViewPagerBinding,
    onOpenDetail: OpenDetailHandler
) : RecyclerView.ViewHolder(binding.headerFrame) {
    val adapter = HomeAdapter(onOpenDetail)

    init {
        binding.viewPager.adapter = adapter
        binding.contentFrame.addOnLayoutChangeListener(IndicatorLayoutListener())
        binding.viewPager.registerOnPageChangeCallback(PageChangeForwarder(this))
    }

    /**
     * The result is truncated toward zero: at density 2.75, 6dp gives 16px and 15dp gives 41px.
     */
    fun dpToPx(dp: Int): Int = (dp * binding.headerFrame.resources.displayMetrics.density).toInt()

    // The selected page's dot is drawn wider and more opaque than the others.
    fun updateIndicators(selected: Int) {
        val childCount = binding.indicatorContainer.childCount
        for (index in 0 until childCount) {
            // Each dot gets a new drawable on every call, so no two dots share drawable state.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            // Both colors are white and differ only in alpha; toInt is needed because 0xEBFFFFFF
            // is outside Int range.
            drawable.setColor(if (index == selected) 0xEBFFFFFF.toInt() else 0x61FFFFFF)
            binding.indicatorContainer.getChildAt(index).background = drawable
            val child = binding.indicatorContainer.getChildAt(index)
            // The cast throws if the dot's layout params are not margin params; assigning them
            // back makes the new width take effect.
            val params = child.layoutParams as ViewGroup.MarginLayoutParams
            params.width = dpToPx(if (index == selected) 15 else 6)
            child.layoutParams = params
        }
    }
}

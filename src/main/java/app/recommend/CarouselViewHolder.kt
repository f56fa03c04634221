package app.recommend

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.CarouselBinding

/**
 * The featured carousel: a pager of hot items with one dot per page under it.
 */
class CarouselViewHolder(
        val binding: CarouselBinding,
        onOpenDetail: DiscoveryAdapterCallbacks,
) : RecyclerView.ViewHolder(binding.root) {
    /** The pager's page adapter; the dots follow its item count. */
    val dotsAdapter = CarouselPageAdapter(onOpenDetail)

    init {
        binding.pager.adapter = dotsAdapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectDot(position)
            }
        })
    }

    /** Truncates toward zero: at density 2.75, 6dp gives 16 pixels. */
    fun dp(value: Int): Int = (value * binding.root.resources.displayMetrics.density).toInt()

    // The selected page's dot is drawn wider and more opaque than the others.
    fun selectDot(selected: Int) {
        val dots = binding.featuredDots
        for (index in 0 until dots.childCount) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(if (index == selected) 0xEBFFFFFF.toInt() else 0x61FFFFFF)
            val child = dots.getChildAt(index)
            child.background = drawable
            val params = child.layoutParams as ViewGroup.MarginLayoutParams
            params.width = dp(if (index == selected) 15 else 6)
            child.layoutParams = params
        }
    }
}

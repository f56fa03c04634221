/*
 * Builds and drives one tab's view. It inflates the header layout for a source option, wires click
 * and accessibility handling, and applies the tint and scale that the tab bar's indicator
 * animation computes. lastTint caches the last blended color, so frames with an unchanged tint
 * skip touching the icon and label.
 */
package app.backdrop2

import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.databinding.ItemHeaderBinding
import com.melrelio.app.ui.home.HomeTabBar

class TabViewHolder(
    val tabBar: HomeTabBar,
    val tab: SourceOption
) {
    var lastTint = 0
    /**
     * This field is declared before binding, so it is already initialized when the apply block
     * below compares against it.
     */
    var iconRes = 0

    /**
     * The layout is inflated with the tab bar as parent for its layout params but is not attached,
     * which leaves adding the root to the caller.
     */
    val binding = ItemHeaderBinding.inflate(
        LayoutInflater.from(tabBar.context),
        tabBar,
        false
    ).apply {
        // The root takes the option's id, so tabs can be found or told apart by view id.
        root.id = tab.id
        label.text = tab.title
        // iconRes starts at 0, so an option whose iconRes is 0 leaves the icon unset.
        if (tab.iconRes != iconRes) {
            iconRes = tab.iconRes
            icon.setImageResource(iconRes)
        }
    }

    init {
        // This runs after binding exists and starts the tab unhighlighted at normal scale.
        applyAnimationState(0f, 1f)
        // Kind 0 with the tab bar as target and this holder as source matches the casts
        // SwitchingClickListener performs.
        binding.root.setOnClickListener(SwitchingClickListener(0, tabBar, this))
        ViewCompat.setAccessibilityDelegate(binding.root, TabAccessibilityDelegate(this))
    }

    fun applyAnimationState(progress: Float, scale: Float) {
        // Progress 0 gives the inactive color, 1 gives the active color, and 0.5 gives an even
        // blend of both.
        val tint = ColorUtils.blendARGB(tabBar.inactiveColor, tabBar.activeColor, progress)
        if (tint != lastTint) {
            lastTint = tint
            binding.icon.imageTintList = ColorStateList.valueOf(tint)
            binding.label.setTextColor(tint)
        }
        binding.root.scaleX = scale
        binding.root.scaleY = scale
    }

    fun setSelectedState(selected: Boolean) {
        binding.label.isVisible = selected
        // A selected tab shows its label, which speaks for it, so the description is cleared. A
        // hidden label's text becomes the description instead.
        binding.root.setContentDescription(if (selected) null else binding.label.text)
    }
}

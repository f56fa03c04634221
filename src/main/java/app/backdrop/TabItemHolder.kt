/*
 * Builds one tab item view for a HomeTabBar from a TabItem, then sets its id, label and icon and
 * attaches click and accessibility handlers. Afterwards applyProgress recolours and scales the
 * item, and setLabelVisible toggles the label. Cached icon and tint values let repeated calls skip
 * redundant view updates.
 */
package app.backdrop

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import com.melrelio.app.ui.home.HomeTabBar
import app.ui.binding.TabItemBinding

class TabItemHolder(
    val tabBar: HomeTabBar,
    val tab: TabItem,
) {
    /**
     * The view is inflated with the tab bar as parent but not attached, so the caller must add
     * binding.root itself.
     */
    val binding: TabItemBinding = TabItemBinding.inflate(
        LayoutInflater.from(tabBar.context),
        tabBar,
        false,
    )

    /**
     * A value of 0 means no icon has been set yet, so the first real resource always applies.
     */
    var iconRes = 0
    var tintColor = 0

    init {
        binding.root.apply {
            id = tab.id
            binding.label.setText(tab.label)
            if (tab.iconRes != iconRes) {
                iconRes = tab.iconRes
                binding.icon.setImageResource(tab.iconRes)
            }
            // The item starts fully unselected at normal scale.
            applyProgress(0f, 1f)
            setOnClickListener(TabItemClickListener(tabBar, this@TabItemHolder))
            ViewCompat.setAccessibilityDelegate(this, TabItemAccessibilityDelegate(this@TabItemHolder))
        }
    }

    // Blends the tint from the unselected to the selected colour and scales the item.
    fun applyProgress(selectedProgress: Float, scale: Float) {
        val selectedColor = ColorUtils.blendARGB(
            tabBar.unselectedColor,
            tabBar.selectedColor,
            selectedProgress,
        )
        // For example, progress 0.5 gives the halfway blend of the two colours. If that blend
        // equals the cached tint, only the scale is updated.
        if (selectedColor != tintColor) {
            tintColor = selectedColor
            binding.icon.imageTintList = ColorStateList.valueOf(selectedColor)
            binding.label.setTextColor(selectedColor)
        }
        binding.root.scaleX = scale
        binding.root.scaleY = scale
    }

    // A hidden label moves into the content description.
    fun setLabelVisible(visible: Boolean) {
        binding.label.visibility = if (visible) View.VISIBLE else View.GONE
        // A visible label clears the description, so accessibility reads the label text itself.
        binding.root.contentDescription = if (visible) null else binding.label.text
    }
}

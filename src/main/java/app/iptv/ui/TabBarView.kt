/*
 * Segmented control with one equal-width button per title inside a rounded translucent track,
 * where the chosen button gets a raised fill. A tap restyles the buttons through selectTab before
 * reporting the index to onChanged. Calling selectTab directly changes only the look and notifies
 * no one.
 */
package app.iptv.ui

import app.analytics.applyFontWeight
import app.analytics.createButton
import app.analytics.createRoundedDrawable
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.melrelio.app.R

internal class TabBarView(context: AppCompatActivity, titles: List<String>, private val dark: Boolean, private val onChanged: (Int) -> Unit) : LinearLayout(context) {
    /**
     * Each click handler captures its own index i. Minimum sizes are zeroed so the 28dp row height
     * and the equal weights alone set each button's size.
     */
    val buttons: List<AppCompatButton> = titles.mapIndexed { i, t -> context.createButton(t, dark, onClick = { selectTab(i); onChanged(i) }).apply { textSize = 13F; minHeight = 0; minimumHeight = 0; minimumWidth = 0; minWidth = 0 } }

    init {
        orientation = HORIZONTAL
        setPadding(context.dpToPx(2), context.dpToPx(2), context.dpToPx(2), context.dpToPx(2))
        background = context.createRoundedDrawable(withAlpha(0.08f, context.getTextColor(dark)), 9)
        buttons.forEach { addView(it, LayoutParams(0, context.dpToPx(28), 1F)) }
        // Tab 0 starts selected, and onChanged is not called for it.
        selectTab(0)
    }

    fun selectTab(selected: Int) {
        buttons.forEachIndexed { index, button ->
            button.isSelected = index == selected
            // The selected fill depends on the theme. Unselected buttons get colour 0, which is
            // fully transparent, so the track shows through them.
            button.background = context.createRoundedDrawable(when { index == selected && dark -> context.getColor(R.color.iptv_surface_high); index == selected -> context.getColor(R.color.iptv_light_control); else -> 0 }, 7)
            button.setTextColor(context.getTextColor(dark))
            button.setPadding(context.dpToPx(6), 0, context.dpToPx(6), 0)
            button.applyFontWeight(if (index == selected) "sans-serif-medium" else "sans-serif")
        }
    }
}

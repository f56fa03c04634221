/*
 * Builds a horizontal segmented tab bar with one equal-width button per title inside a translucent
 * rounded track. The selected tab sits on a card-coloured rounded background. Each button's action
 * only reports its index through changed, because selectTab is not called there, so the caller
 * decides whether to restyle. The first tab is selected on construction.
 */
package app.iptv.ui

import app.media2.UiFactory
import android.graphics.Color
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.analytics.applyFontWeight
import app.analytics.createRoundedDrawable
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.withAlpha
import com.melrelio.app.R

class TabBarLayout(
    context: AppCompatActivity,
    titles: List<String>,
    private val dark: Boolean,
    @JvmField val changed: (Int) -> Unit,
) : LinearLayout(context) {
    val buttons = arrayListOf<AppCompatButton>()

    init {
        titles.forEachIndexed { index, text ->
            val button = UiFactory.createDefaultButton(context, text, dark, { changed(index) }, 4)
            button.textSize = 13f
            // Clearing both the TextView and View minimum sizes lets the 28dp row height and 6dp
            // side padding set the button size.
            button.minHeight = 0
            button.minimumHeight = 0
            button.minimumWidth = 0
            button.minWidth = 0
            buttons.add(button)
        }
        orientation = HORIZONTAL
        setPadding(context.dpToPx(2), context.dpToPx(2), context.dpToPx(2), context.dpToPx(2))
        background = context.createRoundedDrawable(withAlpha(0.08f, context.getTextColor(dark)), 9)
        // Width 0 with weight 1 splits the row equally, so three titles each get a third.
        buttons.forEach { addView(it, LayoutParams(0, context.dpToPx(28), 1f)) }
        selectTab(0)
    }

    fun selectTab(index: Int) {
        buttons.forEachIndexed { tabIndex, button ->
            button.isSelected = tabIndex == index
            button.background = context.createRoundedDrawable(if (tabIndex == index) context.getColor(if (dark) R.color.card_dark else R.color.card_light) else Color.TRANSPARENT, 7)
            button.setTextColor(context.getTextColor(dark))
            button.setPadding(context.dpToPx(6), 0, context.dpToPx(6), 0)
            button.applyFontWeight(if (tabIndex == index) "sans-serif-medium" else "sans-serif")
        }
    }
}

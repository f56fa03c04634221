/*
 * Builds a horizontal segmented control with one equally wide button per tab label, on a rounded,
 * faintly tinted background. Each button gets a NotifyIndexAction built with the bar and that
 * button's index. updateSelection restyles every button so only the selected index gets a filled
 * background and medium font. It does not call onChanged. The bar starts with the first tab
 * selected.
 */
package app.iptv.ui

import android.graphics.Color
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.media2.UiFactory
import com.melrelio.app.R

class SegmentedTabBar(
    context: AppCompatActivity,
    tabs: List<String>,
    private val dark: Boolean,
    @JvmField val onChanged: (Int) -> Unit,
) : LinearLayout(context) {
        /**
         * Declared before init, so the buttons already exist when init adds them.
         */
        private val buttons: List<AppCompatButton> = tabs.mapIndexed { index, tab ->
            UiFactory.createDefaultButton(context, tab, dark, NotifyIndexAction(this, index)).apply {
                textSize = 13f
                // Clearing the minimum sizes lets the 28dp height and weighted width set the size.
                minHeight = 0
                minimumHeight = 0
                minimumWidth = 0
                minWidth = 0
            }
        }

        init {
            orientation = HORIZONTAL
            setPadding(UiFactory.dpToPx(context, 2), UiFactory.dpToPx(context, 2), UiFactory.dpToPx(context, 2), UiFactory.dpToPx(context, 2))
            background = UiFactory.createRoundedBackground(context, UiFactory.withAlpha(0.08f, UiFactory.getThemeTextColor(context, dark)), 9)
            buttons.forEach { button ->
                addView(button, LayoutParams(0, UiFactory.dpToPx(context, 28), 1f))
            }
            updateSelection(0)
        }

        /**
         * An index outside the list leaves every button unselected.
         */
        fun updateSelection(selected: Int) {
            buttons.forEachIndexed { index, button ->
                button.isSelected = index == selected
                button.background = UiFactory.createRoundedBackground(
                    context,
                    if (index == selected) context.getColor(if (dark) R.color.cinema_segment_selected else R.color.cinema_accent_dark) else Color.TRANSPARENT,
                    7,
                )
                button.setTextColor(UiFactory.getThemeTextColor(context, dark))
                button.setPadding(UiFactory.dpToPx(context, 6), 0, UiFactory.dpToPx(context, 6), 0)
                UiFactory.setFontWeight(button, if (index == selected) "sans-serif-medium" else "sans-serif")
            }
        }
    }

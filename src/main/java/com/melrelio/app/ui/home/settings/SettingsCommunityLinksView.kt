/*
 * Lays out community link buttons that either share one row or stack vertically, never wider than
 * 420dp. After inflation, bitmap icons on MaterialButton children are swapped for rounded copies.
 * Each measure pass first measures the children at natural size and chooses widths through
 * CommunityLinksLayout. It then writes those widths and the gaps into the children's layout params
 * and lets LinearLayout finish at the capped width.
 */
package com.melrelio.app.ui.home.settings

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import app.settings.actions.CommunityLinksLayout
import kotlin.math.roundToInt

class SettingsCommunityLinksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Pixel sizes from dp; at density 2 the gap is 20px and the cap is 840px.
     */
    private val spacing = (10 * resources.displayMetrics.density).roundToInt()
    private val maxWidth = (420 * resources.displayMetrics.density).roundToInt()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Buttons whose icon is missing or is not a BitmapDrawable keep their original icon.
        children.filterIsInstance<MaterialButton>().forEach { button ->
            val source = button.icon as? BitmapDrawable ?: return@forEach
            val bitmap = source.bitmap ?: return@forEach
            val rounded = RoundedBitmapDrawableFactory.create(resources, bitmap)
            val radius = 22 * resources.displayMetrics.density
            // The corner radius is 24% of 22dp rounded to whole pixels; at density 2 that is 44 ×
            // 0.24 = 10.56px.
            rounded.cornerRadius = radius.roundToInt() * 0.24f
            rounded.setAntiAlias(true)
            button.icon = rounded
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no parent limit the cap alone applies; otherwise the width is the smaller of the
        // parent's size and the cap.
        val parentLimit = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth
        } else {
            minOf(MeasureSpec.getSize(widthMeasureSpec), maxWidth)
        }

        val buttons = children.toList()
        // Measured unconstrained, so measuredWidth is each button's natural width, unaffected by
        // widths written on an earlier pass.
        val zeroSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        buttons.forEach { it.measure(zeroSpec, zeroSpec) }
        val intrinsicWidths = buttons.map { it.measuredWidth }

        val availableWidth = parentLimit.coerceAtLeast(0)
        val layout = if (intrinsicWidths.isEmpty()) {
            // With no children, the widths list is empty and nothing is stacked.
            CommunityLinksLayout(emptyList(), false)
        } else {
            // Example at 840px with 20px spacing and widths 200, 250, 300: required is 790 and
            // extra is 50, so each button gets 16 more and the first two get one more. That gives
            // 217, 267, 316, which with two gaps fill 840 exactly.
            val requiredWidth = intrinsicWidths.sum() + (intrinsicWidths.size - 1) * spacing
            if (requiredWidth > availableWidth) {
                // Not enough room for one row: stack the buttons, each at full width
                CommunityLinksLayout(List(intrinsicWidths.size) { availableWidth }, true)
            } else {
                // Share the leftover width evenly, the remainder going to the first buttons
                val extra = availableWidth - requiredWidth
                CommunityLinksLayout(
                    intrinsicWidths.mapIndexed { index, width ->
                        extra / intrinsicWidths.size + width + if (index < extra % intrinsicWidths.size) 1 else 0
                    },
                    false,
                )
            }
        }

        val stacked = layout.stacked
        orientation = if (stacked) VERTICAL else HORIZONTAL
        buttons.forEachIndexed { index, button ->
            val params = button.layoutParams as LayoutParams
            params.width = layout.widths[index]
            params.height = LayoutParams.WRAP_CONTENT
            // Gaps go only between buttons: as end margins in a row, or as bottom margins when
            // stacked.
            params.marginEnd = if (!stacked && index < buttons.lastIndex) spacing else 0
            params.bottomMargin = if (stacked && index < buttons.lastIndex) spacing else 0
            // Resolves marginEnd against this view's direction, so in right-to-left layouts the
            // gap lands on the left side.
            params.resolveLayoutDirection(layoutDirection)
        }
        // Passing EXACTLY makes the view take the capped width, while the height follows the
        // parent's spec; children are then measured with the widths just written.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(parentLimit, MeasureSpec.EXACTLY),
            heightMeasureSpec,
        )
    }
}

package app.ui.listeners

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.listeners2.DeferredAction
import com.melrelio.app.R
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

object PopupFactory {

    /**
     * Builds a `PopupWindow` containing a vertical, scrollable list of selectable [LabeledItem]s
     * and shows it as a drop-down on [anchor].
     *
     * The popup width is bounded by the min/max width dimensions and by the root view width; its
     * height is capped at 6.5 rows and at the space available for the drop-down.
     *
     * @param anchor View the popup is anchored to.
     * @param items  The selectable rows, in display order. Empty list returns `null`.
     * @param alignment Gravity passed to [PopupWindow.showAsDropDown]; its absolute horizontal
     *                  side selects the animation style.
     * @param onDismiss Optional callback invoked when the popup is dismissed.
     * @param onSelect Callback invoked with the row tapped.
     * @return The [PopupWindow] already shown as a drop-down, or `null` if [items] is empty.
     */
    fun createPopup(
        anchor: View,
        items: List<LabeledItem>,
        alignment: PopupAnchor,
        onDismiss: DeferredAction?,
        onSelect: (LabeledItem) -> Unit
    ): PopupWindow? {
        // Return before any view is inflated, so an empty list shows nothing and leaves no popup
        // to dismiss.
        if (items.isEmpty()) return null

        val ctx = anchor.context
        val res = ctx.resources

        // The item click listeners reach the popup through this reference; it is set once the
        // popup has been built, and the listeners only fire on user interaction.
        val popupRef = Ref.ObjectRef<PopupWindow>()

        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
        }

        val inflater = LayoutInflater.from(ctx)

        items.forEach { item ->
            val itemView = inflater.inflate(R.layout.titled_popup_item, container, false)
            val ictx = itemView.context
            itemView.contentDescription = item.label
            itemView.isSelected = item.selected

            itemView.findViewById<TextView>(R.id.tvItemText).apply {
                text = item.label
                typeface =
                    if (item.selected) Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    else Typeface.DEFAULT
            }

            itemView.findViewById<ImageView>(R.id.ivItemIcon).apply {
                val iconRes = item.icon
                // A null or 0 icon both mean no icon, and the view is removed from layout.
                if (iconRes != null && iconRes != 0) {
                    setImageResource(iconRes)
                    val tintRes = if (item.selected) R.color.snow_aurora else R.color.snow_polar
                    imageTintList = ContextCompat.getColorStateList(ictx, tintRes)
                } else {
                    visibility = View.GONE
                }
            }

            itemView.findViewById<View>(R.id.vSelectionBar).apply {
                // INVISIBLE rather than GONE keeps the bar's space, so text lines up on selected
                // and unselected rows.
                visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
            }

            itemView.setOnClickListener(PopupItemClickListener(popupRef, onSelect, item))
            container.addView(itemView)
        }

        val scroll = ScrollView(ctx).apply {
            background = ctx.getDrawable(R.drawable.popup_glass_bg)
            clipToOutline = true
            isVerticalFadingEdgeEnabled = true
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(container)
        }

        val minW   = res.getDimensionPixelSize(R.dimen.dialog_margin)
        val maxW   = res.getDimensionPixelSize(R.dimen.dialog_width_medium)
        val margin = res.getDimensionPixelSize(R.dimen.space_sm)

        // The first pass measures the natural width, allowing up to maxW, before it is clamped.
        scroll.measure(
            View.MeasureSpec.makeMeasureSpec(maxW, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val screenW = anchor.rootView.width
        // Clamp order matters. With measured 180, min 120, max 280, root 200 and margin 16, the
        // result is 168. It is floored at 0 when the root is narrower than both margins.
        val popupW = scroll.measuredWidth
            .coerceIn(minW, maxW)
            .coerceAtMost(screenW - margin * 2)
            .coerceAtLeast(0)
        // Measure again at the final width, so the height reflects text wrapped at that width.
        scroll.measure(
            View.MeasureSpec.makeMeasureSpec(popupW, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val screenPadding = res.getDimensionPixelSize(R.dimen.space_xxs)
        // Height starts at 0 and is set below, once the scroll has its final measured height.
        val popup = PopupWindow(scroll, popupW, 0, true)
        // Set before the popup is shown, so no row can be clicked while the reference is empty.
        popupRef.element = popup

        // Cap the popup height by row count and by the space available for the drop-down.
        val naturalH    = scroll.measuredHeight
        // At most 6.5 rows tall.
        val maxRows     = 6.5f
        val rowH        = res.getDimensionPixelSize(R.dimen.popup_item_height)
        val scrollPad   = scroll.paddingTop + scroll.paddingBottom
        // For example, a 48 px row gives 312 px plus padding, so half of a seventh row shows.
        val contentCap  = (rowH * maxRows).roundToInt() + scrollPad
        val screenFloor = rowH + scrollPad
        // With little room below the anchor, the floor still allows one row plus padding, even if
        // it extends past the available space.
        val screenCap   = popup.getMaxAvailableHeight(anchor, screenPadding).minus(margin)
            .coerceAtLeast(screenFloor) // floor keeps at least one row visible
        // A short list keeps its natural height; only long lists or tight space shrink it.
        popup.height    = minOf(naturalH, contentCap, screenCap)
        popup.apply {
            elevation        = res.getDimension(R.dimen.popup_elevation)
            isOutsideTouchable = true
        }

        // Absolute gravity resolves START and END against the anchor's layout direction, so
        // right-to-left layouts get the mirrored animation.
        val isEndAnchored = (Gravity.getAbsoluteGravity(alignment.gravity, anchor.layoutDirection) and
                Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
        popup.animationStyle =
            if (isEndAnchored) R.style.PopupEndAnimation
            else R.style.PopupStartAnimation

        if (onDismiss != null) popup.setOnDismissListener { onDismiss.invoke() }
        popup.showAsDropDown(anchor, 0, screenPadding, alignment.gravity)

        return popup
    }
}

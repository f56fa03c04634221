/*
 * Shows the list of cloud sources as a dropdown popup under the picker header, or opens player
 * updates for the other `kind`. Each click closes any popup still held by the fragment and builds
 * a new one. The shared `showPopup` builds one row per item, sizes the popup, shows it and hands
 * back the window so the caller can close it later.
 */
package app.cloud.files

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
import app.model.PlayerSource
import app.ui.widget.NavItem
import app.ui.browse.PopupAlignment
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import com.melrelio.app.ui.player.PlayerActivity
import kotlin.math.min
import kotlin.math.roundToInt

class SourcePopupClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as CloudStorageFragment
                // With no sources nothing happens, so an open popup and the chevron stay as they
                // are.
                if (f.sources.isEmpty()) return
                // Dismissing first keeps at most one popup open when the header is tapped again.
                f.popupWindow?.dismiss()
                // A row is marked selected only when its id equals the current source's id, so no
                // row is marked when there is no current source.
                val items = f.sources.map { NavItem(it, CloudStorageFragment.displayName(it), CloudStorageFragment.iconRes(it), it.id == f.currentSource?.id) }
                f.popupWindow = Companion.showPopup(f.binding.llCloudPickerHeader, items, PopupAlignment.START, { CloudViewAnimLambda(0, f)(); Unit }, f::onSourceSelected)
                // The chevron turns only if a popup was really shown, because `showPopup` returns
                // null for an empty list.
                if (f.popupWindow != null) f.binding.imgCloudPickerChevron.animate().rotation(270f)
            }
            else -> (target as PlayerActivity).openPlayerUpdates()
        }
    }

    companion object {
        fun <T> showPopup(anchor: View, items: List<NavItem<T>>, alignment: PopupAlignment, onDismiss: (() -> Unit)?, onSelect: (T) -> Unit): PopupWindow? {
            if (items.isEmpty()) return null
            val context = anchor.context
            val resources = context.resources
            // `lateinit` lets the row click listeners capture `popup` before the window exists. It
            // is assigned before the window is shown, so no tap can reach an unset value.
            lateinit var popup: PopupWindow
            val list = LinearLayout(context)
            list.orientation = LinearLayout.VERTICAL
            val inflater = LayoutInflater.from(context)
            for (item in items) {
                val itemView = inflater.inflate(R.layout.item_source_popup, list, false)
                val itemContext = itemView.context
                itemView.contentDescription = item.label
                val selected = item.selected
                itemView.isSelected = selected
                val title = itemView.findViewById<TextView>(R.id.discoveryRefresh)
                title.text = item.label
                title.typeface = if (selected) Typeface.create("sans-serif-medium", Typeface.NORMAL) else Typeface.DEFAULT
                val icon = itemView.findViewById<ImageView>(R.id.discoveryList)
                // A null icon counts as resource 0, and that hides the image instead of loading
                // it.
                val iconRes = item.icon ?: 0
                if (iconRes == 0) {
                    icon.visibility = View.GONE
                } else {
                    icon.setImageResource(iconRes)
                    icon.imageTintList = ContextCompat.getColorStateList(itemContext, if (selected) R.color.accent_graphite else R.color.icon_default)
                }
                // Unselected rows use INVISIBLE rather than GONE, so the marker keeps its space
                // and all labels line up.
                itemView.findViewById<View>(R.id.source_popup_selected).visibility = if (selected) View.VISIBLE else View.INVISIBLE
                itemView.setOnClickListener {
                    popup.dismiss()
                    onSelect(item.value)
                }
                list.addView(itemView)
            }
            val scroll = ScrollView(context)
            scroll.background = context.getDrawable(R.drawable.popup_glass_bg)
            scroll.clipToOutline = true
            scroll.isVerticalFadingEdgeEnabled = true
            scroll.overScrollMode = View.OVER_SCROLL_NEVER
            scroll.addView(list)
            val margin = resources.getDimensionPixelSize(R.dimen.space_sm)
            // The first pass measures the natural width, capped at the medium dialog width, with
            // unlimited height.
            scroll.measure(View.MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.dialog_width_medium), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Keep the width within the configured bounds and inside the screen margins
            val width = scroll.measuredWidth
                .coerceIn(resources.getDimensionPixelSize(R.dimen.dialog_margin), resources.getDimensionPixelSize(R.dimen.dialog_width_medium))
                .coerceAtMost(anchor.rootView.width - margin * 2)
                .coerceAtLeast(0)
            // Measuring again at the final exact width makes the measured height match how the
            // text wraps at that width.
            scroll.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val offsetY = resources.getDimensionPixelSize(R.dimen.space_xxs)
            // The height starts at 0 and is set below, once the measured and available heights are
            // known. The focusable flag lets the popup take key input.
            val window = PopupWindow(scroll, width, 0, true)
            popup = window
            val measuredHeight = scroll.measuredHeight
            val itemHeight = resources.getDimensionPixelSize(R.dimen.popup_item_height)
            val verticalPadding = scroll.paddingTop + scroll.paddingBottom
            // This is the space the window can use below the anchor after the vertical offset,
            // less one margin.
            val availableHeight = popup.getMaxAvailableHeight(anchor, offsetY) - margin
            // Show at most six and a half rows, but at least one row
            window.height = min(measuredHeight, min((itemHeight * 6.5f).roundToInt() + verticalPadding, availableHeight.coerceAtLeast(verticalPadding + itemHeight)))
            popup.elevation = resources.getDimension(R.dimen.popup_elevation)
            popup.isOutsideTouchable = true
            // In a right-to-left layout, START resolves to RIGHT, so the popup uses the end-side
            // animation.
            val startIsRight = (Gravity.getAbsoluteGravity(Gravity.START, anchor.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
            popup.animationStyle = if (startIsRight) R.style.PopupEndAnimation else R.style.PopupStartAnimation
            // A null callback clears the dismiss listener.
            popup.setOnDismissListener(onDismiss?.let { dismissed -> PopupWindow.OnDismissListener { dismissed() } })
            popup.showAsDropDown(anchor, 0, offsetY, Gravity.START)
            return popup
        }
    }
}

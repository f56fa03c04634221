/*
 * Shows SettingsItem rows in one of two layouts chosen at construction. The plain style only fills
 * title, optional icon, subtitle, right text and click. The grouped style also draws sections as
 * rounded cards from each row's neighbours, shows section headers, and adds an optional switch. It
 * also moves click and accessibility handling from the row to the card.
 */
package app.debug

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.ListAdapter
import com.google.android.material.materialswitch.MaterialSwitch
import com.melrelio.app.R

class MediaItemAdapter(
    val isGroupedStyle: Boolean
) : ListAdapter<SettingsItem, ItemViewHolder>(SourceDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The layout is fixed per adapter, so viewType is ignored.
        val layoutId = if (isGroupedStyle) R.layout.setting_card else R.layout.setting_row
        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ItemViewHolder(v)
    }

    /**
     * In grouped style a row's corners, divider and header depend on its neighbours. After any
     * list change, every row is rebound so that old rows pick up new section edges.
     */
    override fun onCurrentListChanged(previousList: MutableList<SettingsItem>, currentList: MutableList<SettingsItem>) {
        if (isGroupedStyle && currentList.isNotEmpty()) {
            notifyItemRangeChanged(0, currentList.size)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.leadingIcon?.apply {
            val iconResId = item.iconResId
            if (iconResId != null) {
                visibility = View.VISIBLE
                setImageResource(iconResId)
            } else {
                visibility = View.GONE
                setImageDrawable(null)
            }
        }
        holder.subtitle.apply {
            if (item.subtitle != null) {
                visibility = View.VISIBLE
                text = item.subtitle
            } else {
                visibility = View.GONE
            }
        }
        holder.summary.let { view ->
            if (item.rightText != null) {
                view.visibility = View.VISIBLE
                view.text = item.rightText
            } else {
                view.visibility = View.GONE
            }
        }
        // The trailing icon and the right text take turns: when text is shown the icon is hidden.
        holder.icon.let { view ->
            if (item.rightText != null) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }
        holder.aiLogo.visibility = if (item.showAiLogo) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            item.onClick()
        }

        // The plain style stops here. Everything below assumes the card, header, divider and
        // toggle views of the grouped layout.
        if (!isGroupedStyle) return

        require(position >= 0 && position < currentList.size)
        val section = currentList[position].section
        // For sections [A, A, B], position 1 is not first but is last. It gets a square top, an
        // 8dp rounded bottom and no divider.
        val isFirstInSection = position == 0 || currentList[position - 1].section != section
        val isLastInSection = position == currentList.lastIndex || currentList[position + 1].section != section

        val card = holder.itemView.findViewById<View>(R.id.card)!!
        val headerTv = holder.itemView.findViewById<TextView>(R.id.sectionHeader)!!

        val density = holder.itemView.resources.displayMetrics.density
        // Every section start except position 0 gets 20dp of top spacing. For the list above,
        // position 2 is padded.
        holder.itemView.setPadding(0, if (isFirstInSection && position > 0) (20 * density).toInt() else 0, 0, 0)
        // A blank or null section name hides the header even at a section start.
        headerTv.visibility = if (isFirstInSection && !item.section.isNullOrBlank()) View.VISIBLE else View.GONE
        headerTv.text = item.section

        // A radius of 8dp is converted to pixels. Inner rows get 0 so adjacent cards join flat.
        val r = 8 * density
        val topRadius = if (isFirstInSection) r else 0f
        val bottomRadius = if (isLastInSection) r else 0f

        // Round only the corners at the ends of a section
        val background = GradientDrawable().apply {
            setColor(holder.itemView.context.getColor(R.color.white))
            cornerRadii = floatArrayOf(
                topRadius, topRadius,        // top-left
                topRadius, topRadius,         // top-right
                bottomRadius, bottomRadius,   // bottom-right
                bottomRadius, bottomRadius    // bottom-left
            )
        }
        card.background = background
        // Clipping to the outline keeps child content inside the rounded corners.
        card.clipToOutline = true

        holder.itemView.findViewById<View>(R.id.divider)!!.visibility = if (isLastInSection) View.GONE else View.VISIBLE

        card.setOnClickListener { item.onClick() }
        card.isClickable = true
        // The card becomes the only click target. The row itself is taken out of focus and
        // accessibility so it is not announced twice.
        holder.itemView.isClickable = false
        holder.itemView.isFocusable = false
        holder.itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        val toggleView = holder.itemView.findViewById<MaterialSwitch>(R.id.toggle)!!
        val checked = item.toggleChecked
        toggleView.visibility = if (checked != null) View.VISIBLE else View.GONE
        toggleView.isChecked = checked ?: false
        toggleView.text = item.switchLabel
        // A row with a switch hides its right text and trailing icon, overriding the visibility
        // set earlier in this bind.
        if (checked != null) {
            holder.summary.visibility = View.GONE
            holder.icon.visibility = View.GONE
        }

        holder.summary.setTextColor(holder.itemView.context.getColor(
            if (item.isAction) R.color.grey
            else R.color.black
        ))

        // Passing null removes any toggle delegate left from a previous bind, since holders are
        // recycled.
        ViewCompat.setAccessibilityDelegate(
            card,
            if (checked == null) null
            else ToggleAccessibilityDelegate(item)
        )
        // The click action is announced with the item's actionLabel.
        ViewCompat.replaceAccessibilityAction(card, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, item.actionLabel, null)
    }
}

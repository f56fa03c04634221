/*
 * RecyclerView adapter for SettingsItem rows with two modes. In plain mode each row is a
 * standalone setting_item. In grouped mode, consecutive items with the same group share one card
 * that has rounded outer corners, a group title above the first row, dividers between rows, and an
 * optional switch. Whether a row is first or last depends on its neighbours, so grouped lists are
 * fully rebound whenever the list changes.
 */
package app.releasenotes

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.clicks.DismissClickListener
import app.clicks.SettingsItemClickListener
import com.google.android.material.materialswitch.MaterialSwitch
import com.melrelio.app.R

internal class GroupedListAdapter(
    val grouped: Boolean
) : ListAdapter<SettingsItem, RecyclerView.ViewHolder>(PageRequest()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The grouped layout must contain card_preview, image_preview, text_preview and
        // btn_fullscreen, because their lookups below are used without null checks.
        val layoutRes = if (grouped) R.layout.activity_preview else R.layout.setting_item
        val view = inflater.inflate(layoutRes, parent, false)
        return ActorsContinuation(view)
    }

    override fun onCurrentListChanged(previousList: MutableList<SettingsItem>, currentList: MutableList<SettingsItem>) {
        if (grouped && currentList.isNotEmpty()) {
            // Diffing only rebinds changed rows, but inserting or removing a row changes its
            // neighbours' corners and dividers, so every row is rebound. An empty list is skipped.
            notifyItemRangeChanged(0, currentList.size)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ActorsContinuation
        val item = getItem(position)

        vh.titleView.text = item.title

        vh.iconView?.let { icon ->
            val iconRes = item.iconRes
            icon.visibility = if (iconRes != null) View.VISIBLE else View.GONE
            if (iconRes != null) {
                icon.setImageResource(iconRes)
            } else {
                icon.setImageDrawable(null)
            }
        }

        vh.subtitleView.apply {
            val subtitle = item.subtitle
            if (subtitle != null) {
                visibility = View.VISIBLE
                text = subtitle
            } else {
                visibility = View.GONE
            }
        }

        val detailView = vh.detailView
        val arrowView = vh.arrowView
        val detail = item.detail
        // A row shows either detail text or the arrow, never both.
        if (detail != null) {
            detailView.visibility = View.VISIBLE
            detailView.text = detail
            arrowView.visibility = View.GONE
        } else {
            detailView.visibility = View.GONE
            arrowView.visibility = View.VISIBLE
        }

        vh.badgeView.visibility = if (item.showBadge) View.VISIBLE else View.GONE

        vh.itemView.setOnClickListener(SettingsItemClickListener(1, item))

        // Everything below applies only to grouped mode.
        if (!grouped) return
        val currentItem = getItem(position)
        val currentList = currentList
        // Throws IllegalArgumentException if the position lies outside the current list.
        require(position in 0 until currentList.size)

        // Rows of the same group share one card: only the first and last row get rounded corners
        val currentGroup = currentList[position].group
        // Example: for groups [A, A, B], row 0 is first only, row 1 is last only, and row 2 is
        // both first and last.
        val isFirst = position == 0 || currentList[position - 1].group != currentGroup
        val isLast = position == currentList.lastIndex || currentList[position + 1].group != currentGroup

        val groupCard = vh.itemView.findViewById<View>(R.id.card_preview)
        val groupTitleView = vh.itemView.findViewById<TextView>(R.id.image_preview)
        val metrics = vh.itemView.resources.displayMetrics
        // Converts dp to pixels; at density 2.0, spacing is 40px and radius is 16px.
        val spacing = (LABEL_MARGIN_DP * metrics.density)
        val radius = (CARD_MARGIN_DP * metrics.density)

        // Adds a gap above each group except the one at the top of the list.
        vh.itemView.setPadding(0, if (isFirst && position > 0) spacing.toInt() else 0, 0, 0)

        // The title shows only on a group's first row, and only when the group name is non-blank.
        groupTitleView.visibility = if (isFirst && !currentItem.group.isNullOrBlank()) View.VISIBLE else View.GONE
        groupTitleView.text = currentItem.group

        val topRadius = if (isFirst) radius else 0f
        val bottomRadius = if (isLast) radius else 0f
        val background = GradientDrawable().apply {
            setColor(vh.itemView.context.getColor(R.color.win10_surface_elevated))
            // The pairs are (x, y) radii for top-left, top-right, bottom-right and bottom-left, so
            // the first four values round the top corners.
            cornerRadii = floatArrayOf(
                topRadius,
                topRadius,
                topRadius,
                topRadius,
                bottomRadius,
                bottomRadius,
                bottomRadius,
                bottomRadius
            )
        }
        groupCard.background = background
        // Clips the card's children to the rounded background.
        groupCard.clipToOutline = true

        // Hides the divider under the last row of each group.
        vh.itemView.findViewById<View>(R.id.text_preview).visibility = if (isLast) View.GONE else View.VISIBLE

        groupCard.setOnClickListener(DismissClickListener(1, currentItem))
        groupCard.isClickable = true
        // The card becomes the only click and accessibility target, so the row isn't focused or
        // announced twice.
        vh.itemView.isClickable = false
        vh.itemView.isFocusable = false
        vh.itemView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO

        val switchView = vh.itemView.findViewById<MaterialSwitch>(R.id.btn_fullscreen)
        val checked = currentItem.checked
        // A null checked value means the row has no switch; when a switch is shown, it replaces
        // the detail text and arrow set earlier.
        switchView.visibility = if (checked == null) View.GONE else View.VISIBLE
        switchView.isChecked = checked == true
        if (checked != null) {
            detailView.visibility = View.GONE
            arrowView.visibility = View.GONE
        }

        val detailColorRes = if (currentItem.highlighted) R.color.win10_accent_warm else R.color.win10_text_secondary
        detailView.setTextColor(vh.itemView.context.getColor(detailColorRes))

        ViewCompat.setAccessibilityDelegate(
            groupCard,
            if (checked == null) null else LoadItemsCoroutine(currentItem)
        )
    }

    companion object {
        private const val LABEL_MARGIN_DP = 20
        private const val CARD_MARGIN_DP = 8
    }
}

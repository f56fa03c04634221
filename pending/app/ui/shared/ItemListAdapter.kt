/*
 * Binds SettingsItem rows from a DiffUtil-backed list into the settings layout. The title is
 * always shown and the subtitle only when it is non-null. A row shows either the right-hand status
 * text or the icon, never both. Each bind replaces the row's focus and click listeners with ones
 * built for that item.
 */
package app.ui.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class ItemListAdapter : ListAdapter<SettingsItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_settings_setting, parent, false)
        return ScanItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ScanItemViewHolder
        val item = getItem(position)
        vh.titleView.text = item.title
        // Holders are recycled, so the menu view is hidden and its drawable cleared on every bind.
        vh.menuView?.run {
            visibility = View.GONE
            setImageDrawable(null)
        }

        vh.subtitleView.run {
            val sub = item.subtitle
            if (sub != null) {
                visibility = View.VISIBLE
                text = sub
            } else {
                visibility = View.GONE
            }
        }

        vh.iconView.run {
            val right = item.rightText
            // With right text, statusView shows it and iconView is hidden; without it, statusView
            // is hidden and iconView is shown.
            if (right != null) {
                vh.statusView.run {
                    visibility = View.VISIBLE
                    text = right
                }
                visibility = View.GONE
            } else {
                vh.statusView.visibility = View.GONE
                visibility = View.VISIBLE
            }
        }

        vh.posterView.visibility = if (item.showAiLogo) View.VISIBLE else View.GONE
        vh.subtitleView.visibility = if (item.subtitle != null) View.VISIBLE else View.GONE
        vh.iconView.visibility = if (item.rightText != null) View.GONE else View.VISIBLE

        // Listeners are set on each bind, not in onCreateViewHolder, because they capture the item
        // now at this position.
        vh.itemView.onFocusChangeListener = SettingDescriptionFocusListener(item)
        vh.itemView.setOnClickListener(ViewClickListener(0, item))
    }

    override fun onCurrentListChanged(
        previousList: MutableList<SettingsItem>,
        currentList: MutableList<SettingsItem>
    ) {
    }
}

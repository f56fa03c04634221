/*
 * DiffUtil callback for lists of SettingsItem.
 */
package app.ui.shared

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {

    override fun areItemsTheSame(
        oldItem: SettingsItem,
        newItem: SettingsItem
    ): Boolean {
        // Identity is title plus section, so one title in two sections counts as two different
        // items.
        return oldItem.title == newItem.title &&
                oldItem.section == newItem.section
    }

    override fun areContentsTheSame(
        oldItem: SettingsItem,
        newItem: SettingsItem
    ): Boolean {
        // Content is compared with SettingsItem's own equals.
        return oldItem == newItem
    }
}

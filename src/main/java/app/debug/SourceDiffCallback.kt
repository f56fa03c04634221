/*
 * Lets the list differ treat settings rows with the same title and section as one row, and redraw
 * that row when anything else changes.
 */
package app.debug

import androidx.recyclerview.widget.DiffUtil

class SourceDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {
    override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
        return oldItem.title == newItem.title && oldItem.section == newItem.section
    }

    override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
        return oldItem == newItem
    }
}

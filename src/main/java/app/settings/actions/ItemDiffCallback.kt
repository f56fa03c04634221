/*
 * Tells DiffUtil how to match and compare settings rows.
 */
package app.settings.actions

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {
    override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
        // Identity is title plus section, so renaming a row counts as a remove followed by an
        // insert.
        return oldItem.title == newItem.title && oldItem.section == newItem.section
    }

    override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
        return oldItem == newItem // Compares full object
    }
}

/*
 * Treats two programs as the same row when both id() and index() match, and as unchanged only when
 * they are equal.
 */
package app.iptv.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.playlist.ProgramItem

internal class ItemDiffCallback : DiffUtil.ItemCallback<ProgramItem>() { override fun areItemsTheSame(oldItem: ProgramItem, newItem: ProgramItem) = oldItem.id() == newItem.id() && oldItem.index() == newItem.index(); override fun areContentsTheSame(oldItem: ProgramItem, newItem: ProgramItem) = oldItem == newItem }

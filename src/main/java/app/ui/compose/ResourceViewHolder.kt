/*
 * Holds one inflated resource row binding and the adapter that created it.
 */
package app.ui.compose

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ResourceItemBinding

class ResourceViewHolder(
    val adapter: ResourceAdapter,
    val binding: ResourceItemBinding,
) : RecyclerView.ViewHolder(binding.root)

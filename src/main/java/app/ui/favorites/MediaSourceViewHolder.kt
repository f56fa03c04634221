/*
 * Keeps a row's binding plus its owning adapter, which binding code reads selection from.
 */
package app.ui.favorites

import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.databinding.ItemFavoriteMediaSourceBinding

class MediaSourceViewHolder(
    val adapter: MediaSourceAdapter,
    val binding: ItemFavoriteMediaSourceBinding,
) : RecyclerView.ViewHolder(binding.root)

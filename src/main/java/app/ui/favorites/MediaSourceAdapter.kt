/*
 * Binds FavoriteMediaSource items into inflated card rows. It picks an icon from each item's type
 * and highlights the row equal to `selected`. List updates are diffed by MediaSourceDiffCallback,
 * and each row's click goes to an ItemClickListener built with this adapter and the item.
 */
package app.ui.favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melrelio.app.databinding.ItemFavoriteMediaSourceBinding
import com.melrelio.app.R

class MediaSourceAdapter(@JvmField val onSourceClick: (FavoriteMediaSource) -> Unit) :
    ListAdapter<FavoriteMediaSource, MediaSourceViewHolder>(MediaSourceDiffCallback()) {

    /**
     * Assigning this does not rebind any rows, so a new highlight appears only when a row is bound
     * again.
     */
    var selected: FavoriteMediaSource? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaSourceViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = ItemFavoriteMediaSourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder keeps the adapter so binding can read `selected` through it.
        return MediaSourceViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: MediaSourceViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.sourceName.text = item.name
        // Matching is exact and case-sensitive, and any other type, including an empty one, gets
        // the generic video icon.
        val icon = when(item.type) {
            "feiniu" -> R.drawable.feiniu
            "emby" -> R.drawable.emby
            "jellyfin" -> R.drawable.jellyfin
            "plex" -> R.drawable.plex
            else -> R.drawable.video
        }
        binding.icon.setImageResource(icon)

        // Data-class equality matches any instance with the same fields, not only the same object.
        val isSelected = item == holder.adapter.selected
        binding.root.apply {
            // Only the card background differs between the two branches; text and tint are white
            // in both.
            if (isSelected) {
                setCardBackgroundColor(context.getColor(R.color.light_blue_900))
                binding.sourceName.setTextColor(context.getColor(R.color.white))
                binding.icon.imageTintList = android.content.res.ColorStateList.valueOf(
                    context.getColor(R.color.white)
                )
            } else {
                setCardBackgroundColor(context.getColor(R.color.md_theme_surfaceContainerLow))
                binding.sourceName.setTextColor(context.getColor(R.color.white))
                binding.icon.imageTintList = android.content.res.ColorStateList.valueOf(
                    context.getColor(R.color.white)
                )
            }
            // The listener is replaced on every bind, so a reused row carries its current item.
            setOnClickListener(ItemClickListener(holder.adapter, item))
        }
    }
}

/*
 * Holds an episode row's binding along with the EpisodeAdapter2 that created it.
 */
package app.mediadetail

import androidx.recyclerview.widget.RecyclerView
import app.databinding.EpisodeItemBinding

class ItemViewHolder2(
    val adapter: EpisodeAdapter2,
    val binding: EpisodeItemBinding
) : RecyclerView.ViewHolder(binding.root)

/*
 * Holds one media row's binding plus the adapter whose callback its clicks call.
 */
package app.home.library

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MediaRowBinding

class MediaRowViewHolder(
    val adapter: MediaListAdapter,
    val binding: MediaRowBinding,
) : RecyclerView.ViewHolder(binding.root)

/*
 * Row holder keeping its ActorListAdapter and a ShapeImageBinding whose root becomes the row view.
 */
package app.mediadetail

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShapeImageBinding

internal class ItemViewHolder(
    val adapter: ActorListAdapter,
    val binding: ShapeImageBinding,
) : RecyclerView.ViewHolder(binding.root)

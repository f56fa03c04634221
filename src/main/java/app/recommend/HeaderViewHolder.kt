/*
 * Holds a header row's binding so RecommendAdapter can adjust its top padding.
 */
package app.recommend

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderBinding

class HeaderViewHolder(
        val binding: HeaderBinding,
) : RecyclerView.ViewHolder(
        binding.root
)

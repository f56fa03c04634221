/*
 * Holds an episode row binding with its owning adapter, and builds oval chip drawables filled with
 * one color and outlined with another.
 */
package app.mediadetail

import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EpisodeItemBinding2

// ─── ColorChipHolder ─────────────────────────────────────────────────────────

class ColorChipHolder(
    val owner: EpisodeAdapter,
    val binding: EpisodeItemBinding2
) : RecyclerView.ViewHolder(binding.root) {

    fun createChipDrawable(fillColor: Int, strokeColor: Int): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fillColor)
            // The stroke is 2 dp converted to pixels and truncated, so a density of 2.75 gives
            // 5.5, which becomes 5 px.
            val strokeWidth = (2 * binding.root.resources.displayMetrics.density).toInt()
            setStroke(strokeWidth, strokeColor)
        }
}

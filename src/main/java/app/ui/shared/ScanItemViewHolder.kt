/*
 * Caches a list row's child views, looked up once when the holder is built, so binding code reads
 * fields instead of searching the layout again.
 */
package app.ui.shared

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class ScanItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.itemTitle)
    val subtitleView: TextView = itemView.findViewById(R.id.itemSubtitle)
    val statusView: TextView = itemView.findViewById(R.id.itemStatus)
    val iconView: ImageView = itemView.findViewById(R.id.itemIcon)
    val posterView: ImageView = itemView.findViewById(R.id.itemPoster)
    /**
     * Nullable, so layouts without itemMenu still work; the non-null fields above require their
     * views to exist.
     */
    val menuView: ImageView? = itemView.findViewById(R.id.itemMenu)
}

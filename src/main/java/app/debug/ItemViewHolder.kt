/*
 * Holds the views of one settings row, looked up once when the holder is created.
 */
package app.debug

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each !! throws at creation if the inflated layout lacks that id. The one exception is
     * leadingIcon, which is nullable.
     */
    val title: TextView = itemView.findViewById(R.id.title)!!
    val subtitle: TextView = itemView.findViewById(R.id.subtitle)!!
    val summary: TextView = itemView.findViewById(R.id.summary)!!
    val icon: ImageView = itemView.findViewById(R.id.icon)!!
    val aiLogo: ImageView = itemView.findViewById(R.id.ai_logo)!!

    // Optional: not every row layout has a leading icon
    val leadingIcon: ImageView? = itemView.findViewById(R.id.position)
}

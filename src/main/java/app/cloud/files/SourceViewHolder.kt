/*
 * Holds one source row's thumbnail, title and subtitle texts, and its check, more and selected
 * icons, each found once by id when the holder is built so a recycled row rebinds without new
 * lookups.
 */
package app.cloud.files

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class SourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = itemView.findViewById<ImageView>(R.id.thumbnail)!!
    val titleText: TextView = itemView.findViewById<TextView>(R.id.source_title)!!
    val subtitleText: TextView = itemView.findViewById<TextView>(R.id.source_subtitle)!!
    val checkIcon: ImageView = itemView.findViewById<ImageView>(R.id.check_icon)!!
    val moreIcon: ImageView = itemView.findViewById<ImageView>(R.id.more_icon)!!
    val selectedIcon: ImageView = itemView.findViewById<ImageView>(R.id.selected_icon)!!
}

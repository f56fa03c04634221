/*
 * Holds the title, subtitle, size text, icon and menu button of one download record row, found
 * once by their record ids at construction so rebinding a recycled holder needs no lookups.
 */
package app.cloud.files

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleText: TextView = itemView.findViewById<TextView>(R.id.record_title)!!
    val subtitleText: TextView = itemView.findViewById<TextView>(R.id.record_subtitle)!!
    val sizeText: TextView = itemView.findViewById<TextView>(R.id.record_size_text)!!
    val icon: ImageView = itemView.findViewById<ImageView>(R.id.record_icon)!!
    val menuButton: ImageView = itemView.findViewById<ImageView>(R.id.record_menu_button)!!
}

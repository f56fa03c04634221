/*
 * Holds the views of one download group row, each looked up by id once when the holder is created:
 * icon, title, subtitle, size and status texts, progress bar, expand arrow and menu button.
 * Binding code reuses them as the RecyclerView recycles the holder, and every id must exist in the
 * inflated layout.
 */
package app.cloud.files

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.melrelio.app.R

class DownloadGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val title: TextView = itemView.findViewById(R.id.title)
    val subtitle: TextView = itemView.findViewById(R.id.subtitle)
    val sizeText: TextView = itemView.findViewById(R.id.size_text)
    val statusText: TextView = itemView.findViewById(R.id.status_text)
    val progress: LinearProgressIndicator = itemView.findViewById(R.id.progress)
    val expandIcon: ImageView = itemView.findViewById(R.id.expand_icon)
    val menuButton: ImageView = itemView.findViewById(R.id.menu_button)
}

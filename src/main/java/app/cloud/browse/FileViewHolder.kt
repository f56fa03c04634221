/*
 * Looks up each view of one file row a single time, when the holder is created. Because the fields
 * are non-null, a layout that lacks any of these ids fails at construction.
 */
package app.cloud.browse

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

/** One row of [FileListAdapter], over R.layout.item_file. */
class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.file_icon)
    val name: TextView = view.findViewById(R.id.file_name)
    val infoRow: View = view.findViewById(R.id.file_info_row)
    /**
     * Holds the view with id file_detail_separator.
     */
    val detailRow: View = view.findViewById(R.id.file_detail_separator)
    val size: TextView = view.findViewById(R.id.file_size)
    val detail: TextView = view.findViewById(R.id.file_detail)
    val date: TextView = view.findViewById(R.id.file_date)
    val progress: ProgressBar = view.findViewById(R.id.file_progress)
}

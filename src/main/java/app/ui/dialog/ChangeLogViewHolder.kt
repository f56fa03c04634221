/*
 * Holds a row view and looks up its change-log text view once, when the holder is created.
 */
package app.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class ChangeLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val label: TextView = itemView.findViewById(R.id.tv_changelog_item)
}

/*
 * Shows a fixed list of change-log strings in a RecyclerView, with one bulleted row per entry and
 * a ChangeLogViewHolder for each inflated item_changelog row.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class ChangeLogAdapter(private val changeLogItems: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = changeLogItems.size

    /**
     * The cast assumes every holder came from onCreateViewHolder below; each entry gets a bullet
     * prefix.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChangeLogViewHolder).label.text = "\u2022 ${changeLogItems[position]}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ChangeLogViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_changelog, parent, false)
        )
}

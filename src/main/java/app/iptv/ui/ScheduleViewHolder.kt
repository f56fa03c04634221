/*
 * Holds the row container ScheduleAdapter empties and refills each bind.
 */
package app.iptv.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class ScheduleViewHolder(val root: LinearLayout) : RecyclerView.ViewHolder(root)

/*
 * Wraps a LinearLayout row as a RecyclerView item and exposes it as root.
 */
package app.iptv.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class RowViewHolder(val root: LinearLayout) : RecyclerView.ViewHolder(root)

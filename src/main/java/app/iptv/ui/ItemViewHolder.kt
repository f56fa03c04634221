/*
 * Holder that only keeps the row's root layout for the adapter to fill.
 */
package app.iptv.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

internal class ItemViewHolder(val root: LinearLayout) : RecyclerView.ViewHolder(root)

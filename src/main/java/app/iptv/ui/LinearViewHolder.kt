/*
 * Exposes the holder's root LinearLayout so an adapter can clear and refill it on every bind.
 */
package app.iptv.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class LinearViewHolder(val root: LinearLayout) : RecyclerView.ViewHolder(root)

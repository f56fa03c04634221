/*
 * Holds one episode row: the LinearLayout root handed to RecyclerView, plus direct references to
 * its image frame, image, number, title, status text, progress bar and watched label.
 */
package com.melrelio.app.ui.player

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class EpisodeViewHolder(
    itemView: LinearLayout,
    val imageFrame: FrameLayout,
    val image: ImageView,
    val number: TextView,
    val title: TextView,
    val status: TextView,
    val progress: ProgressBar,
    val watched: TextView
) : RecyclerView.ViewHolder(itemView)

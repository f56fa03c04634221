package app.ui.favorites

import androidx.recyclerview.widget.RecyclerView

import app.ui.widget.MediaCardView

/**
 * ViewHolder 用于媒体卡片项
 */
class MediaViewHolder(val adapter: MediaAdapter, val mediaCardView: MediaCardView) :
    RecyclerView.ViewHolder(mediaCardView)

/*
 * Shows a diffed list of PlayerSource rows as cards. Views are created by inflating a card layout
 * and binding its three views by id, and creation throws if any of them is missing. Binding then
 * sets the title and icon from the source and wires two clicks. A tap on the card passes the item
 * captured at bind time to onItemClick, while a tap on the manage label goes through
 * MediaSourceMoreClickListener, which looks the item up by position when clicked.
 */
package app.ui.compose

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.model.PlayerSource
import app.home.CallbackAdapter
import app.library.ui.LibrarySourceDiffCallback
import app.cache.DispatchLambda
import app.ui.binding.MediaSourceItemBinding
import app.analytics.getLocalizedString

class MediaSourceAdapter(
    val onItemClick: CallbackAdapter,
    val onMoreClick: DispatchLambda
) : ListAdapter<PlayerSource, MediaSourceViewHolder>(LibrarySourceDiffCallback()) {

    override fun onBindViewHolder(
        holder: MediaSourceViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        val binding = holder.binding
        // The click captures this bind's item, so it stays correct only until the row is rebound.
        binding.root.setOnClickListener { onItemClick(item) }
        binding.labelText.setOnClickListener(MediaSourceMoreClickListener(holder, this))
        // A set name always wins; with a null name the title falls back by type, so an unnamed smb
        // source reads SMB/CIFS and an unknown type gets the generic other label.
        binding.titleText.text = item.name ?: when (item.type) {
            "plex" -> getLocalizedString(R.string.server_type_title_plex)
            "emby" -> getLocalizedString(R.string.server_type_title_emby)
            "jellyfin" -> getLocalizedString(R.string.server_type_title_jellyfin)
            "smb" -> "SMB/CIFS"
            "webdav" -> "WebDAV"
            "115" -> getLocalizedString(R.string.provider_label_115_cloud)
            "aliyun" -> getLocalizedString(R.string.provider_label_aliyun)
            "baidu" -> getLocalizedString(R.string.provider_label_baidu_netdisk)
            "evvanor" -> getLocalizedString(R.string.provider_label_evvanor)
            "feiniu" -> getLocalizedString(R.string.audio_tracks_unavailable)
            else -> getLocalizedString(R.string.server_type_title_other)
        }
        // The icon depends on type alone, with a default mark for any type not listed.
        binding.icon.setImageResource(
            when (item.type) {
                "plex" -> R.drawable.ic_source_mark_plex
                "emby" -> R.drawable.ic_source_mark_emby
                "jellyfin" -> R.drawable.ic_source_mark_jellyfin
                "smb" -> R.drawable.ic_source_mark_smb
                "webdav" -> R.drawable.ic_source_mark_webdav
                "115" -> R.drawable.ic_source_mark_115
                "aliyun" -> R.drawable.ic_source_mark_aliyun
                "baidu" -> R.drawable.ic_source_mark_baidu
                "evvanor" -> R.drawable.ic_source_mark_evvanor
                "feiniu" -> R.drawable.ic_source_mark_feiniu
                else -> R.drawable.ic_source_label_default
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaSourceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_source_card, parent, false)
        // Bind the item layout's views by id, reporting the first one that is missing
        var missingId = R.id.ivSourceIcon
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSourceIcon)
        if (icon != null) {
            missingId = R.id.tvManage
            val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.tvManage)
            if (labelText != null) {
                missingId = R.id.tvSourceName
                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvSourceName)
                if (titleText != null) {
                    // The layout's root must be a LinearLayout, or this cast throws.
                    val binding = MediaSourceItemBinding(view as LinearLayout, icon, labelText, titleText)
                    return MediaSourceViewHolder(this, binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

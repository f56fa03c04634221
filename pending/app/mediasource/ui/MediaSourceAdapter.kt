/*
 * Shows player sources as rows with a subtitle and an icon, both chosen from each source's type
 * string. ListAdapter works out item changes with SourceDiffCallback, so the list is changed by
 * submitting new lists rather than by editing rows one by one. Each view holder keeps a reference
 * to this adapter, which gives it the item-click and more-click listeners.
 */
package app.mediasource.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.R
import app.analytics.StringResources
import app.databinding.ImageTextBinding
import app.mediasource.ui.MoreClickListener
import app.library.ui.SourceSelectedListener
import app.model.PlayerSource
import app.debug.SourceDiffCallback

class MediaSourceAdapter(
    val onItemClick: SourceSelectedListener,
    val onMoreClick: MoreClickListener
) : ListAdapter<PlayerSource, SourceViewHolder>(SourceDiffCallback()) {

    // ListAdapter 内部已经封装了 differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SourceViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val source = getItem(position)
        with(holder.binding) {
            // A non-null name always wins. Only unnamed sources get a label from their type: an
            // unnamed webdav source shows WebDAV, and an unknown type gets R.string.empty.
            subtitleText.text = source.name ?: when (source.type) {
                "smb"      -> "SMB/CIFS"
                "webdav"   -> "WebDAV"
                "aliyun"   -> StringResources.getString(R.string.hint_aliyun)
                "115"      -> StringResources.getString(R.string.hint_115)
                "plex"     -> StringResources.getString(R.string.hint_plex)
                "jellyfin" -> StringResources.getString(R.string.hint_jellyfin)
                "emby"     -> StringResources.getString(R.string.hint_emby)
                "feiniu"   -> StringResources.getString(R.string.hint_feiniu)
                "baidu"    -> StringResources.getString(R.string.hint_baidu)
                "evvanor"  -> StringResources.getString(R.string.hint_evvanor)
                else       -> StringResources.getString(R.string.empty)
            }
            // The icon depends only on type, never on the name. Any type not listed here shows the
            // globe icon.
            val iconRes = when (source.type) {
                "plex" -> R.drawable.ic_plex_round
                "emby" -> R.drawable.ic_emby
                "jellyfin" -> R.drawable.ic_jellyfin_round
                "aliyun" -> R.drawable.garrofen
                "115" -> R.drawable.cloud115
                "feiniu" -> R.drawable.feiniu
                "webdav" -> R.drawable.webdav
                "smb" -> R.drawable.folder
                "baidu" -> R.drawable.baidupan
                "evvanor" -> R.drawable.guangyacloud
                else -> R.drawable.globe
            }
            imageView.setImageResource(iconRes)
        }
    }
}

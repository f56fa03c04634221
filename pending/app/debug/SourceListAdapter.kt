/*
 * Shows player sources as rows with a title, a subtitle and an icon picked from each source's type
 * string. Rows are diffed through ListAdapter with ActorCreditsParams. Each view holder keeps the
 * adapter so it can read currentList and call the two callbacks. Both callbacks are public so
 * those holders can reach them.
 */
package app.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melrelio.app.R
import app.ui.binding.ItemSourceBinding
import app.analytics.getLocalizedString
import app.model.PlayerSource

class SourceListAdapter(
    val onItemClick: ViewStateCallback,
    val onItemLongClick: ActionDispatcher
) : ListAdapter<PlayerSource, SourceViewHolder>(ActorCreditsParams()) {

    /**
     * Each row inflates its own binding without attaching it to the parent, because RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        val binding = ItemSourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SourceViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val binding = holder.binding
        val source = getItem(position)
        // A non-null name always wins. Otherwise the type chooses a label: a nameless "plex"
        // source shows "Plex", and an unknown type shows the generic label.
        binding.title.text = source.name ?: when (source.type) {
            "baidu" -> getLocalizedString(R.string.source_type_baidu)
            "115" -> getLocalizedString(R.string.source_type_115)
            "aliyun" -> getLocalizedString(R.string.source_type_aliyun)
            "evvanor" -> getLocalizedString(R.string.source_type_evvanor)
            "plex" -> "Plex"
            "emby" -> "Emby"
            "jellyfin" -> "Jellyfin"
            "webdav" -> "WebDAV"
            "feiniu" -> getLocalizedString(R.string.source_type_feiniu)
            "smb" -> "SMB"
            else -> getLocalizedString(R.string.source_type_generic)
        }
        // The subtitle ignores the name and always describes the type. Its strings can differ from
        // the title's: "feiniu" uses a description string and "smb" shows "SMB/CIFS".
        binding.subtitle.text = when (source.type) {
            "baidu" -> getLocalizedString(R.string.source_type_baidu)
            "115" -> getLocalizedString(R.string.source_type_115)
            "aliyun" -> getLocalizedString(R.string.source_type_aliyun)
            "evvanor" -> getLocalizedString(R.string.source_type_evvanor)
            "plex" -> getLocalizedString(R.string.source_type_plex)
            "emby" -> getLocalizedString(R.string.source_type_emby)
            "jellyfin" -> getLocalizedString(R.string.source_type_jellyfin)
            "webdav" -> "WebDAV"
            "feiniu" -> getLocalizedString(R.string.source_desc_feiniu)
            "smb" -> "SMB/CIFS"
            else -> getLocalizedString(R.string.source_type_generic)
        }
        // Unknown types fall back to the generic video icon.
        binding.icon.setImageResource(when (source.type) {
            "baidu" -> R.drawable.ic_source_baidu
            "115" -> R.drawable.ic_source_115
            "aliyun" -> R.drawable.ic_source_aliyun
            "evvanor" -> R.drawable.ic_source_evvanor
            "plex" -> R.drawable.ic_source_plex
            "emby" -> R.drawable.ic_source_emby
            "jellyfin" -> R.drawable.ic_source_jellyfin
            "webdav" -> R.drawable.ic_source_webdav
            "feiniu" -> R.drawable.ic_source_feiniu
            "smb" -> R.drawable.ic_source_smb
            else -> R.drawable.ic_video
        })
    }
}

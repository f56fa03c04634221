/*
 * Shows player sources as cards and diffs list updates through ItemDiffCallback. SourceViewHolder
 * reads the click and long-click callbacks from this adapter and calls them. The title, subtitle
 * and icon of each card are chosen from the source's type, and a non-null name replaces the type
 * label in the title.
 */
package app.ui.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.melrelio.app.R
import app.binding.ItemCardBinding
import app.model.PlayerSource
import app.res.FeedbackUtils

class SourceListAdapter(
    val onItemClick: (PlayerSource) -> Unit,
    val onItemLongClick: (PlayerSource) -> Unit,
) : ListAdapter<PlayerSource, SourceViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(2131492986, parent, false)
        // Tracks the view ID reported when a required child view is missing
        var missingId = 2131296694
        // Checks the four child views in a fixed order and sets missingId before each lookup, so
        // the first one absent is named in the exception; for example, a missing title leaves
        // missingId at 2131297224 when the chain falls through.
        if (ViewBindings.findChildViewById<ImageView>(view, 2131296694) != null) {
            missingId = 2131296699
            val icon: ImageView? = ViewBindings.findChildViewById(view, 2131296699)
            if (icon != null) {
                missingId = 2131297224
                val title: TextView? = ViewBindings.findChildViewById(view, 2131297224)
                if (title != null) {
                    missingId = 2131297225
                    val subtitle: TextView? = ViewBindings.findChildViewById(view, 2131297225)
                    if (subtitle != null) {
                        val resource = ItemCardBinding(view as MaterialCardView, icon, title, subtitle)
                        return SourceViewHolder(this, resource)
                    }
                }
            }
        }
        // Reaching here means one lookup returned null, so a layout lacking any of these children
        // fails when the view is created rather than later during binding.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val source = getItem(position)
        // Uses the source's name when it is non-null; otherwise it shows a label for the type, and
        // any unlisted type gets a generic string.
        holder.binding.title.text = source.name ?: when (source.type) {
            "115"   -> FeedbackUtils.getLocalizedString(R.string.source_type_115)
            "aliyun" -> FeedbackUtils.getLocalizedString(R.string.source_type_aliyun)
            "baidu"  -> FeedbackUtils.getLocalizedString(R.string.source_type_baidu)
            "feiniu" -> FeedbackUtils.getLocalizedString(R.string.source_type_feiniu)
            "evvanor" -> FeedbackUtils.getLocalizedString(R.string.source_type_evvanor)
            "jellyfin" -> "Jellyfin"
            "emby"    -> "Emby"
            "plex"    -> "Plex"
            "smb"     -> "SMB"
            "webdav"  -> "WebDAV"
            else       -> FeedbackUtils.getLocalizedString(2131887472)
        }
        // The subtitle depends only on the type, so a named source shows its name above its type
        // label; feiniu, jellyfin, emby, plex and smb use different text here than in the title
        // fallback.
        holder.binding.subtitle.text = when (source.type) {
            "115"   -> FeedbackUtils.getLocalizedString(R.string.source_type_115)
            "aliyun" -> FeedbackUtils.getLocalizedString(R.string.source_type_aliyun)
            "baidu"  -> FeedbackUtils.getLocalizedString(R.string.source_type_baidu)
            "feiniu" -> FeedbackUtils.getLocalizedString(2131887341)
            "evvanor" -> FeedbackUtils.getLocalizedString(R.string.source_type_evvanor)
            "jellyfin" -> FeedbackUtils.getLocalizedString(2131887352)
            "emby"    -> FeedbackUtils.getLocalizedString(2131887326)
            "plex"    -> FeedbackUtils.getLocalizedString(2131887409)
            "smb"     -> "SMB/CIFS"
            "webdav"  -> "WebDAV"
            else       -> FeedbackUtils.getLocalizedString(2131887476)
        }
        // Picks an icon for each listed type and a default drawable for any other type.
        holder.binding.icon.setImageResource(
            when (source.type) {
                "115"   -> R.drawable.ic_115
                "aliyun" -> R.drawable.ic_aliyun
                "baidu"  -> R.drawable.ic_baidu
                "feiniu" -> R.drawable.ic_feiniu
                "evvanor" -> R.drawable.ic_evvanor
                "jellyfin" -> R.drawable.ic_jellyfin
                "emby"    -> R.drawable.ic_emby
                "plex"    -> R.drawable.ic_plex
                "smb"     -> R.drawable.ic_smb
                "webdav"  -> R.drawable.ic_webdav
                else       -> 2131231043
            }
        )
    }
}

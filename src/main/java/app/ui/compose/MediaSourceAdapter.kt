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
        binding.root.setOnClickListener { onItemClick(item) }
        binding.labelText.setOnClickListener(MediaSourceMoreClickListener(holder, this))
        // A user-set name wins. Otherwise the title comes from the source type, and unknown types
        // share one generic label.
        binding.titleText.text = item.name ?: when (item.type) {
            "plex" -> getLocalizedString(2131887741)
            "emby" -> getLocalizedString(2131887658)
            "jellyfin" -> getLocalizedString(2131887684)
            "smb" -> "SMB/CIFS"
            "webdav" -> "WebDAV"
            "115" -> getLocalizedString(2131887527)
            "aliyun" -> getLocalizedString(2131887528)
            "baidu" -> getLocalizedString(2131887529)
            "evvanor" -> getLocalizedString(2131887533)
            "feiniu" -> getLocalizedString(2131887673)
            else -> getLocalizedString(2131887808)
        }
        // The icon always follows the type, even when a custom name is set.
        binding.icon.setImageResource(
            when (item.type) {
                "plex" -> 2131231122
                "emby" -> 2131231042
                "jellyfin" -> 2131231076
                "smb" -> 2131231158
                "webdav" -> 2131231176
                "115" -> 2131230996
                "aliyun" -> 2131231002
                "baidu" -> 2131231007
                "evvanor" -> 2131231063
                "feiniu" -> 2131231058
                else -> 2131231061
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaSourceViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the root's layout params resolve against it.
        val view = LayoutInflater.from(parent.context).inflate(2131492998, parent, false)
        // Bind the item layout's views by id, reporting the first one that is missing
        var missingId = 2131296737
        val icon = ViewBindings.findChildViewById<ImageView>(view, 2131296737)
        if (icon != null) {
            missingId = 2131297305
            val labelText = ViewBindings.findChildViewById<TextView>(view, 2131297305)
            if (labelText != null) {
                missingId = 2131297312
                val titleText = ViewBindings.findChildViewById<TextView>(view, 2131297312)
                if (titleText != null) {
                    // The inflated root must be a LinearLayout. Any other root type throws
                    // ClassCastException here.
                    val binding = MediaSourceItemBinding(view as LinearLayout, icon, labelText, titleText)
                    return MediaSourceViewHolder(this, binding)
                }
            }
        }
        // missingId still holds the id of the lookup that failed, so the message names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

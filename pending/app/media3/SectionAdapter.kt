/*
 * Shows TextRecord items in a list diffed by LibraryDiffCallback(1), each built from item_compact
 * into an icon and a title. Clicks are forwarded through each holder to onSectionClick, and
 * binding fills the title and loads an image through Glide.
 */
package app.media3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.binding.ItemCompactBinding
import app.library.ui.LibraryDiffCallback
import app.ui.misc.SwitchForwardingAction
import com.bumptech.glide.Glide
import app.media.TextRecord

internal class SectionAdapter(
  internal val onSectionClick: SwitchForwardingAction
) : ListAdapter<TextRecord, SectionViewHolder>(LibraryDiffCallback(1)) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
    val v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compact, parent, false)
    // i holds the ID looked up last, so the exception below names the first view found missing.
    var i = R.id.icon
    var iconView: ImageView? = ViewBindings.findChildViewById(v, i)
    if (iconView != null) {
      i = R.id.title
      val title: TextView? = ViewBindings.findChildViewById(v, i)
      if (title != null) {
        val binding = ItemCompactBinding(v as LinearLayout, iconView, title)
        return SectionViewHolder(this, binding)
      }
    }
    // The code reaches this point only when the icon or the title is absent from the inflated
    // layout.
    val missingId = v.resources.getResourceName(i)
    throw NullPointerException("Missing required view with ID: " + missingId)
  }
  override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
    val section = getItem(position)
    holder.binding.title.text = section.description
    // host is the image source, and title is used only when host is null.
    val iconUrl = section.host ?: section.title
    // The same drawable serves as placeholder while loading and as the fallback on failure.
    Glide.with(holder.binding.icon).load(iconUrl).placeholder(R.drawable.stat_notify_call_mute).error(R.drawable.stat_notify_call_mute).centerCrop().
      into(holder.binding.icon)
  }

}

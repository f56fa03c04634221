/*
 * Shows LibrarySection items as rows with a title and an image loaded by Glide, and diffs list
 * updates with SectionDiffCallback. onCreateViewHolder builds the binding by hand and creates the
 * inner holder. onBindViewHolder fills that holder for a position. A click looks up the item in
 * currentList and passes it to onSectionClick.
 */
package app.mediaserver.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.SectionItemBinding
import com.bumptech.glide.Glide
import com.melrelio.app.R
import app.data.model.LibrarySection
import app.data.queries.ScanFolderDeleter

class SectionAdapter(
    val onSectionClick: (LibrarySection) -> Any?
) : ListAdapter<LibrarySection, RecyclerView.ViewHolder>(
    SectionDiffCallback()
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unqualified name refers to the inner SectionViewHolder3, which is what
        // onCreateViewHolder creates, so the cast matches.
        val viewHolder3 = holder as SectionViewHolder3
        val item = getItem(position) as LibrarySection
        val binding = viewHolder3.binding

        binding.textView.text = item.title
        // The backdrop is used only when the primary image is null; the same placeholder shows while
        // loading and on failure.
        val imageUrl = item.primaryImageUrl ?: item.backdropImageUrl

        Glide.with(binding.imageView)
            .load(imageUrl)
            .placeholder(R.drawable.bg_placeholder)
            .error(R.drawable.bg_placeholder)
            .centerCrop()
            .into(binding.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.section_item, parent, false)
        // missingId holds the id named in the error. It starts at image and switches to title once
        // the image view is found. If the image exists but the title is missing, the message names
        // title.
        var missingId = R.id.image
        val imageView = ViewBindings.findChildViewById<ImageView?>(view, missingId)
        if (imageView != null) {
            val titleId = R.id.title
            val textView = ViewBindings.findChildViewById<TextView?>(view, titleId)
            if (textView != null) {
                // The root is cast to LinearLayout, so a layout with a different root type throws
                // here.
                return SectionViewHolder3(SectionItemBinding((view as LinearLayout), imageView, textView))
            }
            missingId = titleId
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class SectionViewHolder3(
        val binding: SectionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once when the holder is created, so rebinding never adds listeners. NO_POSITION
            // means the holder is unbound or its removal is pending, so the click is dropped.
            binding.root.setOnClickListener {
                // The position is read when the click happens, not when the holder is bound, so
                // the click follows any change in the item's position since binding.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onSectionClick(currentList[pos])
                }
            }
        }
    }
}

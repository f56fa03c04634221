package app.home

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LibraryEntryBinding

/** Row holder of LibraryEntryAdapter; keeps the adapter so bound listeners reach its selection and callback. */
class LogFileComparator(
    val adapter: LibraryEntryAdapter,
    val binding: LibraryEntryBinding,
) : RecyclerView.ViewHolder(binding.root)

package app.catalog2

import androidx.recyclerview.widget.ListAdapter
import com.melrelio.app.databinding.DialogEpisodeDownloadPickerBinding

/** The season download picker while it is shown: its sheet's views and the episode list's adapter. */
class DownloadPickerState(
    val binding: DialogEpisodeDownloadPickerBinding,
    val adapter: ListAdapter<EpisodePickerItem, *>,
)

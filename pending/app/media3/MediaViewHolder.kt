/*
 * Binds one home row's views: a horizontal list of media cards plus two buttons, all tied to the
 * shared HomeSectionAdapter. The inner list adapter gets two callback objects, one built around
 * this holder and one around the adapter.
 */
package app.media3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MediaItemBinding
import app.ui.compose.MediaClickHandler
import app.ui.compose.MultiCaseLambda

class MediaViewHolder(
    private val presenter: HomeSectionAdapter,
    val binding: MediaItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder, so the same inner adapter stays with the holder whenever it is
     * rebound.
     */
    private val mediaAdapter = MediaListAdapter(
        MediaClickHandler(2, this),
        MultiCaseLambda(2, presenter)
    )

    init {
        binding.recyclerView.apply {
            // Not reversed, so cards appear in adapter order.
            layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = mediaAdapter
        }
        binding.screenButton.setOnClickListener(ScreenClickListener(presenter))
        binding.secondaryButton.setOnClickListener(SecondaryClickListener(presenter))
    }

}

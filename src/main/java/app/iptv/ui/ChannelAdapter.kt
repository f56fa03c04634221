/*
 * Binds IPTV channels to ChannelItemView cards. Each card shows the channel's name, logo, favorite
 * and selection marks, and the program airing now with its end time and progress. Sources, the
 * selected id and EPG programs are read through the supplied lambdas and repository on every bind,
 * so later changes only appear after a rebind. Clicks start playback, while a long press or the
 * MENU key opens the menu. Both go through the callbacks. Stable ids are derived from the channel
 * id.
 */
package app.iptv.ui

import android.graphics.drawable.InsetDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.store.IptvRepository
import app.data.store.IptvChannel
import app.epg.parseSourceConfig
import app.analytics.createButtonBackground
import app.analytics.dpToPx
import app.analytics.formatTime
import app.analytics.getTextColor
import app.analytics.withAlpha
import app.model.PlayerSource
import com.bumptech.glide.Glide

class ChannelAdapter(
    private val context: AppCompatActivity,
    private val repository: IptvRepository,
    private val sources: () -> List<PlayerSource>,
    private val play: (IptvChannel) -> Unit,
    private val menu: (IptvChannel, View) -> Unit,
    private val compact: Boolean,
    private val selected: () -> String?
) : ListAdapter<IptvChannel, RecyclerView.ViewHolder>(ChannelDiffCallback()) {

    /**
     * Stable ids have to be enabled before the adapter gets observers. getItemId supplies the
     * values.
     */
    init { setHasStableIds(true) }

    // Id estable a partir de los primeros 15 dígitos hexadecimales del id del canal.
    override fun getItemId(position: Int): Long {
        // Fifteen hex digits are at most 60 bits, so the result always fits in a non-negative
        // Long. For example, an id starting "00000000000001f" maps to 31. toLong throws if any of
        // those characters is not a hex digit.
        return getItem(position).id.take(15).toLong(16)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder always returns a ProgramCardViewHolder.
        val holder = holder as ProgramCardViewHolder
        val item = getItem(position)
        val source = sources().find { it.id == item.sourceId }
        // If the source is not found or its config yields no parsed result, epgUrl is null and
        // forChannel receives null.
        val epgUrl = parseSourceConfig(source?.connectConfig)?.epgUrl
        val programs = repository.guide.findPrograms(epgUrl, item)
        val now = System.currentTimeMillis()
        val isSelected = selected() == item.id
        val card = holder.card
        card.title.text = item.name
        card.title.setTextColor(
            if (isSelected) card.context.getColor(R.color.epg_now) else card.context.getTextColor(card.media)
        )
        card.liveDot.isVisible = item.favoriteAt != null
        card.chevron.isVisible = isSelected

        // The first program whose span contains now counts as airing. Without one, the title falls
        // back to the channel group, and it is hidden when that is empty too.
        val current = programs.firstOrNull { it.containsTime(now) }
        card.subtitle.text = current?.title ?: item.group
        card.subtitle.isVisible = card.subtitle.text.isNotEmpty()

        // Without a current program, the end time is blank, the progress row is hidden and
        // progress is reset to 0, so a recycled card never shows stale values.
        card.statusText.text = current?.let { formatTime(it.end) } ?: ""
        card.progressRow.isVisible = current != null
        card.progressBar.progress = current?.getProgress(now) ?: 0f

        card.background = card.context.createButtonBackground(card.media, isSelected)
        // The drawable is mutated before tinting so the tint stays on this copy. The inset pads it
        // 13 dp horizontally and 6 dp vertically inside the logo view.
        val placeholder = InsetDrawable(
            card.context.getDrawable(R.drawable.ic_tv_placeholder)!!.mutate().apply {
                setTint(withAlpha(0.8f, card.context.getTextColor(card.media)))
            },
            card.context.dpToPx(13),
            card.context.dpToPx(6),
            card.context.dpToPx(13),
            card.context.dpToPx(6)
        )
        // A blank logo becomes a null model, so Glide shows the error drawable, which here is the
        // same placeholder, instead of loading an empty string.
        Glide.with(card.logo)
            .load(item.logo.takeIf { it.isNotBlank() })
            .placeholder(placeholder)
            .error(placeholder)
            .into(card.logo)

        // The spoken label joins the name, current title and group, skipping a null title and a
        // blank group. Example: "News 24, Morning Show, News".
        card.contentDescription = listOfNotNull(item.name, current?.title, item.group.ifBlank { null }).joinToString(", ")
        card.setOnClickListener { play(item) }
        card.setOnLongClickListener {
            menu(item, card)
            true
        }
        // Only a MENU key-down opens the menu and returns true. Every other key and action returns
        // false, so default handling continues.
        card.setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU && run {
                menu(item, card)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // compact is passed to every item view. The margins depend on the view's media flag: 4 dp
        // on each side when it is set, 5 dp otherwise.
        val itemView = ChannelItemView(context, compact)
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            itemView.context.dpToPx(if (itemView.media) 4 else 5),
            itemView.context.dpToPx(if (itemView.media) 4 else 5),
            itemView.context.dpToPx(if (itemView.media) 4 else 5),
            itemView.context.dpToPx(if (itemView.media) 4 else 5)
        )
        itemView.layoutParams = params
        return ProgramCardViewHolder(itemView)
    }
}

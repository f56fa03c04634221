/*
 * Binds channel rows for a RecyclerView with diff-based updates and stable ids. Each bind finds
 * the item's source, parses that source's EPG setting into a guide key, and asks the repository's
 * guide for the channel's programs. It then shows the program airing now, with its time and
 * progress. The id returned by selected() marks the playing row. A click plays the channel, and a
 * long click or the menu key opens the menu.
 */
package app.iptv.ui

import android.graphics.drawable.InsetDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.PlayerSource
import app.data.store.IptvChannel
import app.epg.parseSourceConfig
import app.data.store.IptvRepository
import app.analytics.createButtonBackground
import app.analytics.dpToPx
import app.analytics.formatTime
import app.analytics.getTextColor
import app.analytics.withAlpha
import com.bumptech.glide.Glide

class ChannelListAdapter(
    val context: AppCompatActivity,
    val repository: IptvRepository,
    val sources: () -> List<PlayerSource>,
    val play: (IptvChannel) -> Unit,
    val menu: (IptvChannel, View) -> Unit,
    val media: Boolean,
    val selected: () -> String?
) : ListAdapter<IptvChannel, ProgramCardViewHolder>(ChannelDiffCallback()) {

    init {
        setHasStableIds(true)
    }

    /**
     * The stable id is the first 15 id characters parsed as hex, which is at most 60 bits and so
     * fits a Long. For example, the prefix 00000000000001a gives 26. Items that share this prefix
     * share an id.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.take(15).toLong(radix = 16)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramCardViewHolder {
        val view = ChannelItemView(context, media)
        view.layoutParams = RecyclerView.LayoutParams(-1, -2).apply {
            // Margins are 4dp on all sides for media rows and 5dp otherwise. Width fills the
            // parent and height wraps the content.
            val pad = view.context.dpToPx(if (view.media) 4 else 5)
            setMargins(pad, pad, pad, pad)
        }
        return ProgramCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProgramCardViewHolder, position: Int) {
        val item = getItem(position)
        val source = sources().firstOrNull { it.id == item.sourceId }
        val sourceKey = parseSourceConfig(source?.connectConfig)?.epgUrl
        val programs = repository.guide.findPrograms(sourceKey, item)
        val now = System.currentTimeMillis()
        val isSelected = selected() == item.id
        val view = holder.card
        view.title.text = item.name
        view.title.setTextColor(
            if (isSelected) view.context.getColor(R.color.selected_highlight) else view.context.getTextColor(view.media)
        )
        view.liveDot.visibility = if (item.favoriteAt != null) View.VISIBLE else View.GONE
        view.chevron.visibility = if (isSelected) View.VISIBLE else View.GONE
        // The program airing right now, if the guide has one
        val current = programs.firstOrNull { it.containsTime(now) }
        // When nothing is airing, the group name stands in. The line is hidden only when the group
        // is empty too.
        view.subtitle.text = current?.title ?: item.group
        view.subtitle.visibility = if (view.subtitle.text.isEmpty()) View.GONE else View.VISIBLE
        view.statusText.text = current?.let { formatTime(it.start) } ?: ""
        view.progressRow.visibility = if (current != null) View.VISIBLE else View.GONE
        view.progressBar.progress = current?.getProgress(now) ?: 0f
        view.background = view.context.createButtonBackground(view.media, isSelected)
        // The drawable is mutated before tinting, so the tint (text colour at 80% alpha) applies
        // only to this copy.
        val placeholder = view.context.getDrawable(R.drawable.ic_player_play)!!.mutate().apply {
            setTint(withAlpha(0.8f, view.context.getTextColor(view.media)))
        }
        val inset = InsetDrawable(
            placeholder,
            view.context.dpToPx(13),
            view.context.dpToPx(6),
            view.context.dpToPx(13),
            view.context.dpToPx(6)
        )
        // The same inset placeholder covers both loading and failure. Blank logo URLs are passed
        // as null.
        Glide.with(view.logo)
            .load(item.logo.takeIf { it.isNotBlank() })
            .placeholder(inset)
            .error(inset)
            .into(view.logo)
        // Reads, for example, "News One, Morning Show, News". The program is left out when none is
        // airing, and the group is left out when blank.
        view.contentDescription = listOfNotNull(
            item.name,
            current?.title,
            item.group.takeIf { it.isNotBlank() }
        ).joinToString(", ")
        view.setOnClickListener { play(item) }
        view.setOnLongClickListener {
            menu(item, it)
            true
        }
        // The menu key opens the menu on release, as a long click does. Other keys return false
        // and fall through to default handling.
        view.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_MENU && event.action == KeyEvent.ACTION_UP) {
                menu(item, v)
                true
            } else {
                false
            }
        }
    }
}

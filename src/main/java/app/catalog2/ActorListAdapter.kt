/*
 * Lists actors in a RecyclerView. Each row shows the name, a cleaned-up role and a Glide-loaded
 * avatar, and a tap passes the actor to the supplied handler. ListAdapter diffs updates with
 * DetailItemDiffCallback, so callers replace data through submitList.
 */
package app.catalog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.model.Actor
import app.ui.binding.ActorItemBinding
import com.bumptech.glide.Glide
import com.melrelio.app.R

class ActorListAdapter(
    @JvmField val onActorClick: ActorClickHandler,
) : ListAdapter<Actor, RecyclerView.ViewHolder>(DetailItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ActorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActorListViewHolder(binding, onActorClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActorListViewHolder).bind(getItem(position))
    }

    private class ActorListViewHolder(
        private val binding: ActorItemBinding,
        private val listener: ActorClickHandler,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(actor: Actor) {
            binding.nameView.text = actor.name
            val rawRole=actor.role.orEmpty()
            // Matches a voice marker in ASCII or full-width parentheses, such as "(Voice)" or
            // "（配音）", ignoring case.
            val voiceMarker=Regex("[（(](?:voice|配音)[)）]",RegexOption.IGNORE_CASE)
            val cleanRole=rawRole.replace(voiceMarker,"")
                .trim{it.isWhitespace()||it in "/,，、·-"}
            // "Hero (voice)" shows as "Hero · " plus the short voice label. A role of only
            // "(voice)" leaves cleanRole blank, so the filter keeps just the label.
            val role=if(voiceMarker.containsMatchIn(rawRole))
                listOf(cleanRole,binding.root.context.getString(R.string.voice_actor_short))
                    .filter{it.isNotBlank()}.joinToString(" · ")
                else cleanRole
            binding.actorRole.text = role
            // A null or blank role hides the line entirely.
            binding.actorRole.visibility = if (binding.actorRole.text.isNullOrBlank()) View.GONE else View.VISIBLE
            val imageUrl = actor.avatarUrl
            if (imageUrl.isNullOrEmpty()) {
                // Clearing first stops an earlier load for a recycled row from later replacing the
                // placeholder.
                Glide.with(binding.avatar).clear(binding.avatar)
                binding.avatar.setImageResource(R.drawable.ic_person)
            } else {
                Glide.with(binding.avatar)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_person)
                    .error(R.drawable.ic_person)
                    .centerCrop()
                    .into(binding.avatar)
            }
            // The listener is set again on every bind, so a recycled row reports its current
            // actor.
            binding.root.setOnClickListener {
                listener(actor)
            }
        }
    }
}

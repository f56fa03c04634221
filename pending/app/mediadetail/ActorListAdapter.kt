/*
 * Shows a list of LabeledItem entries as tappable image rows, diffed by MediaItemCallback. Each
 * row takes its title from description, a subtitle built from url, and a Glide-loaded image from
 * label. A tap passes the row's item to onActorClick.
 */
package app.mediadetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.databinding.ShapeImageBinding
import app.media.model.LabeledItem
import com.bumptech.glide.Glide
import com.melrelio.app.R

internal class ActorListAdapter(
    val onActorClick: (LabeledItem) -> Unit
) : ListAdapter<LabeledItem, ItemViewHolder>(MediaItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ShapeImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val actor = getItem(position)
        holder.binding.apply {
            val rawCharacterName = actor.url.orEmpty()
            // Removes a "(voice)" or "(配音)" marker in ASCII or full-width parentheses, ignoring
            // case, then trims whitespace and separator characters from both ends. For example,
            // "Alice (Voice) /" becomes "Alice".
            val cleanedName = rawCharacterName
                .replace(Regex("[（(](?:voice|配音)[)）]", RegexOption.IGNORE_CASE), "")
                .trim { it.isWhitespace() || it in "/,，、·-" }
            // Checked on the raw string, because the marker is already gone from cleanedName.
            val isVoice = rawCharacterName.contains(Regex("[（(](?:voice|配音)[)）]", RegexOption.IGNORE_CASE))
            // Blank parts are dropped before joining, so a lone name shows without a dangling " ·
            // ", and an empty result hides the view below.
            val displaySubtitle = listOf(
                cleanedName,
                if (isVoice) root.context.getString(R.string.actor_role_voice_actor) else ""
            )
                .filter { it.isNotBlank() }
                .joinToString(" · ")
            titleText.text =
                actor.description
            actorRole.text = displaySubtitle
            actorRole.visibility =
                if (actorRole.text.isBlank()) View.GONE else View.VISIBLE
            val profileUrl =
                actor.label

            if (profileUrl.isNullOrEmpty()) {
                // Clearing first cancels any load left from a recycled row, so a late image cannot
                // replace the placeholder.
                Glide.with(imageView)
                    .clear(imageView)
                imageView.setImageResource(R.drawable.item_person)
            } else {
                Glide.with(imageView).load(profileUrl).placeholder(R.drawable.item_person).error(R.drawable.item_person).centerCrop().into(imageView)
            }
            root.setOnClickListener {
                onActorClick(actor)
            }

        }
    }
}

/*
 * Row holder that shows a horizontal actor strip plus two buttons and routes every interaction to
 * the ButtonHandler. Tapping an actor passes its name to without, and the actor's delete action
 * calls handleLogin with the actor. The action button calls handle and the download button calls
 * handleDownload. The strip's layout manager and adapter are attached once, when the holder is
 * created.
 */
package app.continuewatching

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ActorListBinding

class MediaViewHolder2(
    val handler: ButtonHandler,
    val binding: ActorListBinding
) : RecyclerView.ViewHolder(binding.root) {

    val adapter = ActorListAdapter(
        onItemClick = { actor ->
            handler.without(actor.name)
        },
        onDeleteClick = { actor ->
            handler.handleLogin(actor)
        }
    )

    init {
        val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.actorList.layoutManager = layoutManager
        binding.actorList.adapter = adapter

        binding.apply {
            actionButton.setOnClickListener {
                handler.handle()
            }

            downloadButton.setOnClickListener {
                handler.handleDownload()
            }
        }
    }
}

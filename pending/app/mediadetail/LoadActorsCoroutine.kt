package app.mediadetail

import com.melrelio.app.ui.actor.ActorQuery
import app.media.model.ShapeDetails

/**
 * Resolves the primary source for [details], publishes its actor item and then loads the actors
 * for [actor] from that source.
 */
suspend fun CrossSourceCoordinator.loadActors(details: ShapeDetails, actor: ActorQuery) {
    // The resolved source is stored and its item published before the actor load, so the item
    // appears first.
    val resolved = Content.resolvePrimarySource(application, details)
    content = resolved
    publish(listOf(resolved.toActorItem(details)))
    loadActorsFor(actor, resolved.sourceIdentifier)
}

/*
 * Refetches a Plex item's metadata; on a match it replaces the owner's details and returns a
 * wrapper, otherwise it returns the current item state, then fallbackItem.
 */
package app.mediadetail

import app.plex.PlexMediaWrapper

internal class ResolveMediaLambda(private val owner: MutableViewState) {
    suspend operator fun invoke(): Any? {
        // An episode with a parent key fetches its parent; anything else fetches its own rating
        // key.
        val targetId = if (owner.details.mediaType().lowercase() == "episode" && owner.details.parentKey() != null) {
            owner.details.parentKey()
        } else {
            owner.details.ratingKey()
        }
        val fetched = owner.imageLoader.fetch(owner.libraryId, "/library/metadata/$targetId")
        return fetched.firstOrNull()?.let { matched ->
            owner.details = matched
            PlexMediaWrapper(matched, owner.libraryId)
        } ?: owner.itemState.value ?: owner.fallbackItem
    }
}

package com.melrelio.app.service.plex

import app.plex.PlexResource
import com.melrelio.app.service.BaseActor
import kotlinx.parcelize.Parcelize

/** A cast entry of a Plex item as a [BaseActor]; the photo URL is built against [resource]. */
@Parcelize
data class PlexActorWrapper(
    val plexRole: PlexMediaRole,
    val resource: PlexResource,
) : BaseActor {
    override val actorName: String get() = plexRole.tag.orEmpty()
    override val actorRole: String get() = plexRole.role.orEmpty()
    override val actorPhotoUrl: String get() = plexRole.getActorPhotoUrl(resource).orEmpty()
}

/*
 * Presents a person credited on an Emby item as a BaseActor: a missing name or role reads as empty
 * text, and each read of the photo URL builds a fresh EmbyClient for the item's server, so no URL
 * is cached between reads.
 */
package com.melrelio.app.service.emby

import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import com.melrelio.app.service.BaseActor
import com.melrelio.app.service.MediaSourceType
import kotlinx.parcelize.Parcelize

/** A person of an Emby item as a [BaseActor]; the photo is the person's primary image on the item's server. */
@Parcelize
data class EmbyActorWrapper(
    val embyPeople: EmbyPeople,
    private val connectConfig: EmbyConnectConfig,
    private val auth: AuthenticateByName?,
    private val mediaSourceType: MediaSourceType,
) : BaseActor {
    override val actorName: String get() = embyPeople.name.orEmpty()
    override val actorRole: String get() = embyPeople.role.orEmpty()
    override val actorPhotoUrl: String
        get() {
            // A person without a primary image tag has no photo, so the URL is empty.
            val tag = embyPeople.primaryImageTag ?: return ""
            // A connection config without a scheme falls back to http.
            return EmbyClient(mediaSourceType, connectConfig.scheme ?: "http", connectConfig.host, connectConfig.port)
                .apply {
                    // The stored config and sign-in are set on the new client before apiUrl builds
                    // the address.
                    this.connectConfig = this@EmbyActorWrapper.connectConfig
                    this.auth = this@EmbyActorWrapper.auth
                }
                .apiUrl("/Items/${embyPeople.id}/Images/Primary?tag=$tag")
        }
}

/*
 * Adapts an EmbyPeople record and its server connection to the Actor and MediaInfoRecord views.
 * The image URL is derived on demand, and writeToParcel stores all four constructor values.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import app.data.model.Actor
import app.media.MediaInfoRecord
import app.media.ServerType

data class EmbyActorWrapper(
    val embyPeople: EmbyPeople,
    val connectConfig: EmbyConnectConfig,
    val auth: AuthenticateByName?,
    val mediaSourceType: ServerType
) : MediaInfoRecord, Actor {
    override val name: String? get() = embyPeople.name
    override val role: String? get() = embyPeople.role
    /**
     * Reuses the title getter, so every read builds a fresh EmbyClient.
     */
    override val avatarUrl: String? get() = title
    // Primary image URL of the person, or null when there is no image tag.
    override val title: String?
        get() {
            val tag = embyPeople.primaryImageTag ?: return null
            val scheme = connectConfig.scheme ?: "http"
            // Each call builds a new client carrying the config and optional auth, so
            // resolveStreamUrl can turn the relative image path into a full URL.
            return EmbyClient(
                mediaSourceType,
                scheme,
                connectConfig.host,
                connectConfig.port
            ).also {
                it.connectConfig = connectConfig
                it.auth = auth
            }.resolveStreamUrl("/Items/${embyPeople.id}/Images/Primary?tag=$tag")
        }
    override val subtitle: String?
        get() = embyPeople.name
    override val thumbnailUrl: String?
        get() = embyPeople.role

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        embyPeople.writeToParcel(dest, flags)
        connectConfig.writeToParcel(dest, flags)
        // An int flag of 0 or 1 comes before auth so a reader knows whether to read it, and the
        // enum is stored by name; a reader must consume the fields in this exact order.
        if (auth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            auth.writeToParcel(dest, flags)
        }
        dest.writeString(mediaSourceType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyActorWrapper> = AuthenticateByNameCreator()
    }
}

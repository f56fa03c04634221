/*
 * Adapts an EmbyView to the LibrarySection interface. It carries the connection settings and
 * optional auth needed to build image URLs for that view. A fresh EmbyClient is built from
 * the stored config on every image-URL read. Parcelling writes the view, the config, a 0/1 flag
 * with the auth, and the server type's enum name, in that order.
 */
package app.data.model

import app.emby.EmbyClient
import android.os.Parcel
import android.os.Parcelable

import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import app.emby.EmbyView
import app.media2.FeiniuApiHelper
import app.data.model.LibrarySection
import app.media.ServerType

class EmbySectionWrapper(
    val view: EmbyView,
    val connectConfig: EmbyConnectConfig,
    val auth: AuthenticateByName?,
    val mediaSourceType: ServerType
) : LibrarySection {

    /**
     * id and itemId both resolve to the view's itemId.
     */
    override val id: String? get() = view.id
    override val name: String? get() = view.name
    override val itemId: String? get() = view.id
    override val serverAddress: String? get() = view.serverId

    /**
     * This builds a new client on each access. FEINIU URLs come from the view's primary image tag,
     * while other servers get a fixed 295x440 primary image at quality 96.
     */
    override val primaryImageUrl: String? get() {
        val itemClient = buildClient()

        return if (itemClient.serverType == ServerType.FEINIU) {
            FeiniuApiHelper.resolveUrl(itemClient.baseUrl, view.primaryImageTag)
        } else {
            itemClient.buildApiPath(
                "/Items/" + view.id + "/Images/Primary?fillHeight=440&fillWidth=295&quality=96"
            )
        }
    }

    /**
     * FEINIU views have no backdrop, so this returns null for them.
     */
    override val backdropImageUrl: String? get() {
        val itemClient = buildClient()
        return if (itemClient.serverType == ServerType.FEINIU) {
            null
        } else {
            itemClient.buildApiPath(
                "/Items/" + view.id + "/Images/Backdrop?fillHeight=220&fillWidth=390&quality=96"
            )
        }
    }

    /**
     * A null scheme in the config defaults to "http". auth is assigned last, so the returned
     * client always carries this wrapper's auth.
     */
    fun buildClient(): EmbyClient {
        val client = EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port
        )
        client.connectConfig = connectConfig
        client.auth = auth
        return client
    }

    /**
     * Reads in the order writeToParcel writes. auth is rebuilt only when the preceding flag is
     * non-zero, and ServerType.valueOf throws if the stored name matches no constant.
     */
    constructor(parcel: Parcel) : this(
        view = EmbyView.CREATOR.createFromParcel(parcel),
        connectConfig = EmbyConnectConfig.CREATOR.createFromParcel(parcel),
        auth = if (parcel.readInt() == 0) null else AuthenticateByName.CREATOR.createFromParcel(parcel),
        mediaSourceType = ServerType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        view.writeToParcel(parcel, flags)
        connectConfig.writeToParcel(parcel, flags)
        val authValue = auth
        if (authValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            authValue.writeToParcel(parcel, flags)
        }
        parcel.writeString(mediaSourceType.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmbySectionWrapper> {
        override fun createFromParcel(parcel: Parcel): EmbySectionWrapper = EmbySectionWrapper(parcel)
        override fun newArray(size: Int): Array<EmbySectionWrapper?> = arrayOfNulls(size)
    }

    override fun toString(): String {
        return "EmbySectionWrapper(view=$view, connectConfig=$connectConfig, auth=$auth, mediaSourceType=$mediaSourceType)"
    }

    /**
     * Equality and hashCode use the same four fields, keeping the two consistent for use in sets
     * and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmbySectionWrapper) return false

        if (view != other.view) return false
        if (connectConfig != other.connectConfig) return false
        if (auth != other.auth) return false
        if (mediaSourceType != other.mediaSourceType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + connectConfig.hashCode()
        result = 31 * result + (auth?.hashCode() ?: 0)
        result = 31 * result + mediaSourceType.hashCode()
        return result
    }
}

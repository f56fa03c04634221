/*
 * Adapts an EmbyView, together with its connection config, optional login result and source type,
 * into a BaseMediaSection that can also be passed as a Parcelable. The id, key, title and type
 * come straight from the view. The image URLs come from an EmbyClient that is rebuilt from the
 * config on every access. Parceling writes the view, the config, an auth presence flag with the
 * optional auth, and then the source type name, and the Parcel constructor reads them back in that
 * same order.
 */
package com.melrelio.app.service.emby

import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.melrelio.app.service.BaseMediaSection
import com.melrelio.app.service.MediaSourceType

data class EmbySectionWrapper(
    private val view: EmbyView,
    private val connectConfig: EmbyConnectConfig,
    private val auth: AuthenticateByName?,
    private val mediaSourceType: MediaSourceType,
) : BaseMediaSection, Parcelable {
    /**
     * Backdrop image sized 390x220 at quality 96, with the path passed to apiUrl of a newly built
     * client each time it is read.
     */
    override val artUrl: String
        get() = embyClient.apiUrl("/Items/${view.id}/Images/Backdrop?fillHeight=220&fillWidth=390&quality=96")

    override val createdAt: Long?
        get() = null

    override val sectionId: String
        get() = view.id

    override val sectionKey: String
        get() = view.id

    override val sectionTitle: String
        get() = view.name

    override val sectionType: String
        get() = view.collectionType

    /**
     * Primary image sized 295x440, a portrait shape against the backdrop's landscape one.
     */
    override val thumbnailUrl: String
        get() = embyClient.apiUrl("/Items/${view.id}/Images/Primary?fillHeight=440&fillWidth=295&quality=96")

    override val updatedAt: Long?
        get() = null

    override val isHidden = false

    /**
     * A new EmbyClient is constructed on every read, with connectConfig and auth assigned after
     * construction, so each caller gets a separate instance.
     */
    val embyClient: EmbyClient
        get() {
            // A null scheme in the config falls back to plain http.
            val scheme = connectConfig.scheme ?: "http"
            return EmbyClient(
                mediaSourceType,
                scheme,
                connectConfig.host,
                connectConfig.port
            ).also {
                it.connectConfig = connectConfig
                it.auth = auth
            }
        }

    val embyView: EmbyView
        get() = this.view

    constructor(parcel: Parcel) : this(
        parcelableCreator<EmbyView>().createFromParcel(parcel),
        EmbyConnectConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            AuthenticateByName.CREATOR.createFromParcel(parcel)
        },
        MediaSourceType.valueOf(parcel.readString()!!),
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.view.writeToParcel(dest, flags)
        this.connectConfig.writeToParcel(dest, flags)
        // Writes 0 alone for a missing auth, or 1 followed by the auth, so that the constructor
        // knows whether to read it.
        this.auth.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // The enum is stored by name, so a name that MediaSourceType no longer has makes valueOf
        // throw when the parcel is read.
        dest.writeString(this.mediaSourceType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbySectionWrapper> {
            override fun createFromParcel(parcel: Parcel) = EmbySectionWrapper(parcel)

            override fun newArray(size: Int) = arrayOfNulls<EmbySectionWrapper?>(size)
        }

    }
}

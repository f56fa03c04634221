package app.emby

import android.os.Parcel
import android.os.Parcelable
import app.media.ServerType
import app.media.TextRecord
import app.media2.FeiniuApiHelper

data class EmbySectionWrapper(
    val view: EmbyView,
    val connectConfig: EmbyConnectConfig,
    val auth: AuthenticateByName?,
    val mediaSourceType: ServerType
) : TextRecord {
    /**
     * Every call builds a new client, with the scheme defaulting to http and the stored auth
     * attached.
     */
    fun createApiClient(): EmbyClient {
        val c = EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port
        )
        c.applyConfig(connectConfig)
        c.auth = auth
        return c
    }

    /**
     * Both url and path return the view id.
     */
    override val url: String
        get() {
            return view.id

        }

    /**
     * Holds a 390x220 backdrop image URL. It is null on FEINIU servers.
     */
    override val title: String?
        get() {
            var client = createApiClient()
            if (client.serverType == ServerType.FEINIU) return null
            return client.resolveStreamUrl("/Items/${view.id}/Images/Backdrop?fillHeight=220&fillWidth=390&quality=96")

        }

    /**
     * Holds the 295x440 primary image URL. On FEINIU it is resolved from primaryImageTag against
     * the base URL instead.
     */
    override val host: String
        get() {
            var client = createApiClient()
            return if (client.serverType == ServerType.FEINIU) {
                FeiniuApiHelper.instance.resolveUrl(client.baseUrl, view.primaryImageTag)
            } else {
                client.resolveStreamUrl("/Items/${view.id}/Images/Primary?fillHeight=440&fillWidth=295&quality=96" + "")
            }
        }

    override val label: String
        get() {
            return view.collectionType

        }

    override val description: String  get() {
        return view.name
    }
    override val path: String get() {
        return view.id
    }

    override fun describeContents(): Int = 0

    /**
     * The field order must match EmbySectionWrapperCreator2. A 1 or 0 int tells the reader whether
     * auth follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        view.writeToParcel(dest, flags)
        connectConfig.writeToParcel(dest, flags)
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
        val CREATOR: Parcelable.Creator<EmbySectionWrapper> = EmbySectionWrapperCreator2
    }
}

/*
 * Presents a server library view as a TextRecord and keeps the config and auth needed to reach
 * that server again. Image URLs are built on demand through a fresh EmbyClient, and FEINIU servers
 * take a separate path. Parceling is written by hand, in the same field order that
 * EmbySectionWrapperCreator2 reads back.
 */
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
     * Each call builds a new client, with the scheme defaulting to http when the config has none;
     * config and auth are attached after construction.
     */
    fun createApiClient(): EmbyClient {
        val c = EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port
        )
        c.connectConfig = connectConfig
        c.auth = auth
        return c
    }

    override fun getUrl(): String {
            return view.id

        }

    override fun getTitle(): String? {
            var client = createApiClient()
            // FEINIU servers get no backdrop URL.
            if (client.serverType == ServerType.FEINIU) return null
            return client.resolveStreamUrl("/Items/${view.id}/Images/Backdrop?fillHeight=220&fillWidth=390&quality=96")

        }

    override fun getHost(): String? {
            var client = createApiClient()
            return if (client.serverType == ServerType.FEINIU) {
                FeiniuApiHelper.resolveUrl(client.baseUrl, view.primaryImageTag)
            } else {
                client.resolveStreamUrl("/Items/${view.id}/Images/Primary?fillHeight=440&fillWidth=295&quality=96" + "")
            }
        }

    override fun getName(): String {
            return view.collectionType

        }

    override fun getDescription(): String {
        return view.name
    }
    override fun getPath(): String {
        return view.id
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        view.writeToParcel(dest, flags)
        connectConfig.writeToParcel(dest, flags)
        // A 0/1 marker goes before the optional auth so that the reader knows whether to parse it;
        // this order must match the creator's.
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

/*
 * Describes one configured media source, keeping its credentials and connection settings as JSON
 * strings, and carries it between Android components as a Parcelable. parseAuthConfig and
 * parseConnectConfig decode those strings with Gson only for types MediaSourceUtils.isServerType
 * accepts, returning null for other types or when parsing throws. The parcel is written field by
 * field and rebuilt through CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import app.smb.SmbConnectConfig
import app.storage.ExternalStorageConfig
import com.google.gson.Gson
import java.util.Date
import java.util.UUID

data class PlayerSource(
    @JvmField val id: String = UUID.randomUUID().toString(),
    @JvmField val name: String? = null,
    @JvmField val type: String,
    @JvmField val authToken: String = "",
    @JvmField val userInfo: String = "",
    @JvmField val userId: String? = null,
    @JvmField val connectConfig: String? = null,
    @JvmField val order: Int = 0,
    @JvmField val createAt: Date? = Date(),
    @JvmField val deduplicatedDate: Date? = null
) : Parcelable {

    /**
     * 解析服务器类型的 authToken
     */
    fun parseAuthConfig(): AuthenticateByName? {
        if (MediaSourceUtils.isServerType(type)) {
            try {
                // authToken is read as AuthenticateByName JSON; a parse exception is swallowed and
                // the method falls through to null.
                return Gson().fromJson(authToken, AuthenticateByName::class.java)
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * 解析 connectConfig
     */
    fun parseConnectConfig(): EmbyConnectConfig? {
        if (MediaSourceUtils.isServerType(type)) {
            try {
                // A null connectConfig short-circuits to null before any parsing.
                return connectConfig?.let {
                    // The decoded object is cast with as?, so anything that is not an
                    // EmbyConnectConfig comes back as null rather than throwing.
                    when (type) {
                        "emby" -> Gson().fromJson(it, EmbyConnectConfig::class.java)
                        "jellyfin" -> Gson().fromJson(it, EmbyConnectConfig::class.java)
                        "feiniu" -> Gson().fromJson(it, EmbyConnectConfig::class.java)
                        "plex" -> Gson().fromJson(it, ConnectConfig::class.java)
                        "webdav" -> Gson().fromJson(it, ConnectConfig::class.java)
                        "smb" -> Gson().fromJson(it, SmbConnectConfig::class.java)
                        "external_storage" -> Gson().fromJson(it, ExternalStorageConfig::class.java)
                        else -> Gson().fromJson(it, ConnectConfig::class.java)
                    }
                } as? EmbyConnectConfig
            } catch (e: Exception) {
            }
        }
        return null
    }


    override fun describeContents(): Int = 0
    
    /**
     * The order of writes here is the parcel layout: seven strings, one Int, then two Serializable
     * dates, and any reader must consume them in exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(authToken)
        dest.writeString(userInfo)
        dest.writeString(userId)
        dest.writeString(connectConfig)
        dest.writeInt(order)
        // writeSerializable also accepts null, so an absent createAt or deduplicatedDate is
        // written without special handling.
        dest.writeSerializable(createAt)
        dest.writeSerializable(deduplicatedDate)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerSource> = PlayerSourceCreator()
    }
}

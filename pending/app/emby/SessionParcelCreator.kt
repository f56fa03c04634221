/*
 * Rebuilds parcelled objects of one of two shapes, chosen by creatorType. Type 0 reads an
 * EmbyMediaFileWrapper field by field in a fixed order. Any other value reads a
 * GoogleSignInAccount from the safe-parcel layout, in which each field carries a header. newArray
 * uses the same switch, so the arrays match the objects created.
 */
package app.emby

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.media.ServerType
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

internal class SessionParcelCreator(
    private val creatorType: Int,
) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (creatorType) {
        // Reads must follow the writer's order exactly: item, then config, then an int presence
        // flag where 0 means no session, then the ServerType name. A null name throws at !!, and
        // an unknown name makes valueOf throw.
        0 -> EmbyMediaFileWrapper(
            item = EmbyItem.CREATOR.createFromParcel(parcel),
            config = EmbyConnectConfig.CREATOR.createFromParcel(parcel),
            session = if (parcel.readInt() == 0) null else EmbySession.CREATOR.createFromParcel(parcel),
            serverType = ServerType.valueOf(parcel.readString()!!),
        )
        else -> {
            // Returns the parcel position where this object ends; the loop below reads headed
            // fields until it reaches that point.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            // A field that is absent from the parcel keeps its default here: version 0, null for
            // the strings, Uri and scopes, and an expiry of 0.
            var version = 0
            var id: String? = null
            var idToken: String? = null
            var serverAuthCode: String? = null
            var email: String? = null
            var displayName: String? = null
            var photoIconUri: Uri? = null
            var obfuscatedIdentifier: String? = null
            var scopes: ArrayList<Scope>? = null
            var authorizationCode: String? = null
            var givenName: String? = null
            var expirationTimeSecs = 0L
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                // Each header carries a field id, and ids 1 to 12 map to the fields below. Any
                // other id is skipped by its encoded size, so extra fields do not break the read.
                when (SafeParcelReader.getFieldId(header).toChar()) {
                    '\u0001' -> version = SafeParcelReader.readInt(parcel, header)
                    '\u0002' -> id = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> idToken = SafeParcelReader.createString(parcel, header)
                    '\u0004' -> serverAuthCode = SafeParcelReader.createString(parcel, header)
                    '\u0005' -> email = SafeParcelReader.createString(parcel, header)
                    '\u0006' -> photoIconUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
                    '\u0007' -> displayName = SafeParcelReader.createString(parcel, header)
                    '\b' -> expirationTimeSecs = SafeParcelReader.readLong(parcel, header)
                    '\t' -> obfuscatedIdentifier = SafeParcelReader.createString(parcel, header)
                    '\n' -> scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR)
                    '\u000B' -> authorizationCode = SafeParcelReader.createString(parcel, header)
                    '\u000C' -> givenName = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            // Throws if reading stopped anywhere other than the recorded end position.
            SafeParcelReader.ensureAtEnd(parcel, end)
            GoogleSignInAccount(
                version,
                id,
                idToken,
                serverAuthCode,
                email,
                photoIconUri,
                displayName,
                expirationTimeSecs,
                obfuscatedIdentifier,
                scopes,
                authorizationCode,
                givenName,
            )
        }
    }

    override fun newArray(size: Int): Array<*> = when (creatorType) {
        0 -> arrayOfNulls<EmbyMediaFileWrapper>(size)
        else -> arrayOfNulls<GoogleSignInAccount>(size)
    }
}

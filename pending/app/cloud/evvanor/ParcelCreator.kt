/*
 * Decodes one of two parcelable payloads, chosen by kind: a fixed sequence of fields into an
 * EvvanorFile, or a SafeParcel-formatted object into a ConnectionResult. Each nullable EvvanorFile
 * field is preceded by an int marker, where 0 means null. Fields must be read in exactly the order
 * they were written, because a Parcel carries no field names.
 */
package app.cloud.evvanor

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import app.aliyun.ParcelUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * kind 0 reads a EvvanorFile; every other value reads a ConnectionResult.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // The unchecked cast changes only the static type. The runtime array is still
        // EvvanorFile[] or ConnectionResult[], so storing any other type in it throws
        // ArrayStoreException.
        0 -> arrayOfNulls<EvvanorFile>(size) as Array<Any?>
        else -> arrayOfNulls<ConnectionResult>(size) as Array<Any?>
    }

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> EvvanorFile(
        fid = parcel.readString(),
        name = parcel.readString(),
        size = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        kind = parcel.readString(),
        category = parcel.readString(),
        categoryId = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        createdDate = parcel.readString(),
        createdTimestamp = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        modifiedTimestamp = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        path = parcel.readString(),
        parentId = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        contentHash = parcel.readString(),
        fileSha256 = parcel.readString(),
        videoResource = if (parcel.readInt() == 0) {
            null
        } else {
            // A count follows the marker. A negative count makes the ArrayList constructor throw
            // IllegalArgumentException, and a count of zero reads no elements.
            val size2 = parcel.readInt()
            ArrayList<VideoResource>(size2).also { dest ->
                var idx = 0
                while (idx != size2) {
                    // readIntoList returns the next index, and the loop ends only when that index
                    // equals the count exactly.
                    idx = ParcelUtil.readIntoList(VideoResource.CREATOR, parcel, dest, idx, 1)
                }
            }
        },
        audioResource = if (parcel.readInt() == 0) {
            null
        } else {
            ActorInfo.CREATOR.createFromParcel(parcel)
        },
        dataVersion = parcel.readString(),
        syncLocation = parcel.readString()
        )
        else -> {
            var errorCode = 0
            var intent: PendingIntent? = null
            var summary: String? = null
            var resultCode = 0
            // validateObjectHeader returns the parcel position where this object ends. Each field
            // inside it is a header int followed by its payload.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val entry = parcel.readInt()
                // The field id sits in the low 16 bits of the header.
                when ((65535 and entry).toChar()) {
                    '\u0001' -> resultCode = SafeParcelReader.readInt(parcel, entry)
                    '\u0002' -> errorCode = SafeParcelReader.readInt(parcel, entry)
                    '\u0003' -> intent = SafeParcelReader.createParcelable(parcel, entry, PendingIntent.CREATOR)
                    '\u0004' -> summary = SafeParcelReader.createString(parcel, entry)
                    else -> SafeParcelReader.skipUnknownField(parcel, entry)
                }
            }
            // Throws if reading did not stop exactly at the object's end, which means a header or
            // length inside it did not match.
            SafeParcelReader.ensureAtEnd(parcel, end)
            ConnectionResult(resultCode, errorCode, intent, summary)
        }
    }
}

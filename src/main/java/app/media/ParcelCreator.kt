/*
 * Rebuilds objects from a Parcel for two payload kinds, chosen by the type given to the
 * constructor. Type 0 reads two strings and an int, in the same order that
 * VideoResolution.writeToParcel writes them. Any other type walks a safe-parcel object field by
 * field, keeps the fields it knows, skips the rest and passes the values to the zzdt constructor.
 * newArray uses the same split on type.
 */
package app.media

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.measurement.zzdt

/**
 * type picks the product: 0 reads a VideoResolution, any other value reads a safe-parcel zzdt.
 */
public class ParcelCreator(@JvmField public val type: Int) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any? {
        when (type) {
            0 -> {
                val resolutionId = parcel.readString()
                val displayName = parcel.readString()
                val index = parcel.readInt()
                // The reads must stay in writeToParcel's order: id, then name, then index. A null
                // string throws a NullPointerException at the !!.
                return VideoResolution(index, resolutionId!!, displayName!!)
            }
            else -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var firstValue = 0L
                var secondValue = 0L
                var fromMock = false
                var bundle: Bundle? = null
                var provider: String? = null

                // Fields that are never seen keep their defaults of 0, false or null.
                while (parcel.dataPosition() < end) {
                    val id = parcel.readInt()
                    // toChar keeps the low 16 bits of the header, which is where SafeParcelReader
                    // stores the field id. Ids 4 to 6, and any id not listed, are skipped by their
                    // encoded size.
                    when (id.toChar()) {
                        '\u0001' -> firstValue = SafeParcelReader.readLong(parcel, id)
                        '\u0002' -> secondValue = SafeParcelReader.readLong(parcel, id)
                        '\u0003' -> fromMock = SafeParcelReader.readBoolean(parcel, id)
                        '\u0007' -> bundle = SafeParcelReader.createBundle(parcel, id)
                        '\b' -> provider = SafeParcelReader.createString(parcel, id)
                        else -> SafeParcelReader.skipUnknownField(parcel, id)
                    }
                }

                // Throws if the loop stopped anywhere other than the end offset taken from the
                // object header.
                SafeParcelReader.ensureAtEnd(parcel, end)
                return zzdt(firstValue, secondValue, fromMock, null, null, null, bundle, provider)
            }
        }
    }

    override fun newArray(size: Int): Array<Any?> = when (type) {
        // The array must match the creator's type so that Parcel can fill it with the objects this
        // creator returns.
        0 -> arrayOfNulls<VideoResolution>(size) as Array<Any?>
        else -> arrayOfNulls<zzdt>(size) as Array<Any?>
    }
}

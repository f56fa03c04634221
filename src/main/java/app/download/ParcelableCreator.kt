package app.download

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.measurement.internal.zzaf

/**
 * Two-mode [Parcelable.Creator] selected by [mode]:
 *
 * - [MODE_DOWNLOADED_MEDIA_FILE]: reads a [DownloadedMediaFile]; the three
 *   strings come first, then `serverLink` is read through
 *   `DownloadedServerLink.CREATOR.createFromParcel` when its int presence
 *   flag is non-zero.
 * - any other mode: reads a [zzaf] with [SafeParcelReader]; field 1 and
 *   field 3 are longs, field 2 is an int, unknown fields are skipped.
 */
class ParcelableCreator(private val mode: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (mode) {
        MODE_DOWNLOADED_MEDIA_FILE -> {
            // The read order must mirror DownloadedMediaFile.writeToParcel: three strings, then
            // the presence flag. A null string throws at !!.
            DownloadedMediaFile(
                fileId = parcel.readString()!!,
                fileName = parcel.readString()!!,
                absolutePath = parcel.readString()!!,
                serverLink = parcel.takeIf { it.readInt() != 0 }
                    ?.let { DownloadedServerLink.CREATOR.createFromParcel(it) },
            )
        }
        else -> {
            // Returns the position where this object ends; the loop reads fields until it gets
            // there.
            val headerPosition = SafeParcelReader.validateObjectHeader(parcel)
            var count = 0L
            var total = 0L
            var minutes = 0
            while (parcel.dataPosition() < headerPosition) {
                val header = parcel.readInt()
                // The low 16 bits of each header hold the field id, so fields may appear in any
                // order.
                when ((65535 and header).toChar()) {
                    '\u0001' -> count = SafeParcelReader.readLong(parcel, header)
                    '\u0003' -> total = SafeParcelReader.readLong(parcel, header)
                    '\u0002' -> minutes = SafeParcelReader.readInt(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            // Throws if reading did not stop exactly at the object's end.
            SafeParcelReader.ensureAtEnd(parcel, headerPosition)
            // Fields that are missing from the parcel stay 0. The measurement library declares no
            // public (long, long, int) constructor, so it is reached by reflection.
            zzaf::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .apply { isAccessible = true }
                .newInstance(count, total, minutes)
        }
    }

    override fun newArray(size: Int): Array<Any?> = when (mode) {
        MODE_DOWNLOADED_MEDIA_FILE -> arrayOfNulls<DownloadedMediaFile>(size) as Array<Any?>
        else -> arrayOfNulls<zzaf>(size) as Array<Any?>
    }

    private companion object {
        const val MODE_DOWNLOADED_MEDIA_FILE = 0
    }
}

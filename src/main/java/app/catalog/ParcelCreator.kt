/*
 * ParcelCreator is one Parcelable.Creator that chooses between two decoders using the kind passed
 * to its constructor. Kind 0 reads a CatalogWork field by field, in exactly the order
 * CatalogWork.writeToParcel wrote it. Any other kind reads a Google Play services SafeParcel
 * object: after validating the header, it loops over tagged fields until it reaches the recorded
 * end. newArray follows the same kind switch, so arrays have the matching element type.
 */
package app.catalog

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.aliyun.ParcelUtil
import catalog.CatalogAsset
import catalog.CatalogWorkGenre
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

// Shared creator: kind 0 reads a CatalogWork, any other kind a ConnectionTelemetryConfiguration.
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            0 -> {
                val id = parcel.readString()
                val tmdbId = parcel.readString()
                val mediaType = parcel.readString()
                val title = parcel.readString()
                val originalTitle = parcel.readString()
                val overview = parcel.readString()
                val posterPath = parcel.readString()
                // The presence flag is read first. The value int is consumed only when the flag is
                // non-zero, which keeps the read position aligned with writeToParcel.
                val hasTextlessPoster = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
                val posterLanguage = parcel.readString()
                val backdropPath = parcel.readString()
                val voteAverage = parcel.readDouble()
                val releaseYear = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
                val primaryDate = parcel.readString()
                // Each nested object is decoded only if its flag was written as 1. Otherwise no
                // bytes are read for it.
                val movie = if (parcel.readInt() != 0)
                    MovieDetails.CREATOR.createFromParcel(parcel) else null
                val tvSeries = if (parcel.readInt() != 0)
                    parcelableCreator<CatalogTvSeries>().createFromParcel(parcel) else null
                // The count comes first. The loop ends only when the index returned by
                // readIntoList equals that count.
                val workGenres = parcel.readInt().let { n -> ArrayList<CatalogWorkGenre>().apply { var i = 0; while (i != n) i = ParcelUtil.readIntoList(CatalogWorkGenre.CREATOR, parcel, this, i, 1) } }
                val credits = parcel.readInt().let { n -> ArrayList<CatalogCredit>().apply { var i = 0; while (i != n) i = ParcelUtil.readIntoList(CatalogCredit.CREATOR, parcel, this, i, 1) } }
                val assets = parcel.readInt().let { n -> ArrayList<CatalogAsset>().apply { var i = 0; while (i != n) i = ParcelUtil.readIntoList(CatalogAsset.CREATOR, parcel, this, i, 1) } }
                // An outer flag of 0 restores a null list, which is different from an empty one.
                val contentRatings = if (parcel.readInt() != 0)
                    parcel.readInt().let { n -> ArrayList<CatalogContentRating>().apply { var i = 0; while (i != n) i = ParcelUtil.readIntoList(CatalogContentRating.CREATOR, parcel, this, i, 1) } } else null
                // Arguments are passed by position, so their order must match CatalogWork's
                // constructor.
                return CatalogWork(id, tmdbId, mediaType, title, originalTitle, overview, posterPath, hasTextlessPoster, posterLanguage, backdropPath, voteAverage, releaseYear, primaryDate, movie, tvSeries, workGenres, credits, assets, contentRatings)
            }

            else -> {
                // Returns the data position where this object's fields end. It bounds the loop
                // below.
                val fieldEnd = SafeParcelReader.validateObjectHeader(parcel)
                var field1: RootTelemetryConfiguration? = null
                var field2Bool = false
                var field3Bool = false
                var intArray4: IntArray? = null
                var int5 = 0
                var intArray6: IntArray? = null
                while (parcel.dataPosition() < fieldEnd) {
                    val field = parcel.readInt()
                    // Converting the header to Char keeps its low 16 bits, which hold the field
                    // number used to pick the branch.
                    when (field.toChar()) {
                        '\u0001' -> field1 = SafeParcelReader.createParcelable(parcel, field, RootTelemetryConfiguration.CREATOR)
                        '\u0002' -> field2Bool = SafeParcelReader.readBoolean(parcel, field)
                        '\u0003' -> field3Bool = SafeParcelReader.readBoolean(parcel, field)
                        '\u0004' -> {
                            // A zero-length field becomes null. Otherwise the array is read and
                            // the position is moved to the declared end, skipping any bytes the
                            // array read did not consume.
                            val size = SafeParcelReader.readSize(parcel, field)
                            val position = parcel.dataPosition()
                            if (size == 0) {
                                intArray4 = null
                            } else {
                                intArray4 = parcel.createIntArray()
                                parcel.setDataPosition(position + size)
                            }
                        }
                        '\u0005' -> int5 = SafeParcelReader.readInt(parcel, field)
                        '\u0006' -> {
                            val size = SafeParcelReader.readSize(parcel, field)
                            val position = parcel.dataPosition()
                            if (size == 0) {
                                intArray6 = null
                            } else {
                                intArray6 = parcel.createIntArray()
                                parcel.setDataPosition(position + size)
                            }
                        }
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                // Fails if reading did not stop exactly at the object's end.
                SafeParcelReader.ensureAtEnd(parcel, fieldEnd)
                // If field 1 never appeared, field1 is still null and the !! throws a
                // NullPointerException.
                return ConnectionTelemetryConfiguration(field1!!, field2Bool, field3Bool, intArray4, int5, intArray6)
            }
        }
    }

    /**
     * Like createFromParcel, this switches on kind, so kind 0 gets CatalogWork slots and any other
     * kind gets ConnectionTelemetryConfiguration slots.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<CatalogWork>(size) as Array<Any?>
        else -> arrayOfNulls<ConnectionTelemetryConfiguration>(size) as Array<Any?>
    }
}

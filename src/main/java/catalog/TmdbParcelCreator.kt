/*
 * Rebuilds objects from a Parcel, with kind 0 producing a CatalogWork and any other kind producing
 * a Yun115SpaceSize. Fields are read in a fixed order that must match how they were written. A
 * nullable value is preceded by an int flag where 0 means absent, and a list is preceded by its
 * element count.
 */
package catalog

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import yun115.Yun115SpaceSize

internal class TmdbParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any =
        when (kind) {
            // Null reads for these four required strings become "".
            0 -> CatalogWork(
                id = parcel.readString().orEmpty(),
                tmdbId = parcel.readString().orEmpty(),
                mediaType = parcel.readString().orEmpty(),
                title = parcel.readString().orEmpty(),
                originalTitle = parcel.readString(),
                overview = parcel.readString(),
                posterPath = parcel.readString(),
                backdropPath = parcel.readString(),
                voteAverage = parcel.readDouble(),
                releaseYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                primaryDate = parcel.readString(),
                movie = if (parcel.readInt() == 0) null else CatalogMovie.CREATOR.createFromParcel(parcel),
                tvSeries = if (parcel.readInt() != 0) CatalogTvSeries.CREATOR.createFromParcel(parcel) else null,
                workGenres = parcel.readInt().let { count ->
                    ArrayList<CatalogWorkGenre>(count).apply {
                        // The count from the preceding int sets both the capacity and the number
                        // of nested creator reads.
                        repeat(count) { add(CatalogWorkGenre.CREATOR.createFromParcel(parcel)) }
                    }
                },
                credits = parcel.readInt().let { count ->
                    ArrayList<CatalogCredit>(count).apply {
                        // Credits are read through the Parcelize-generated creator rather than a
                        // CREATOR field.
                        repeat(count) { add(parcelableCreator<CatalogCredit>().createFromParcel(parcel)) }
                    }
                },
                assets = parcel.readInt().let { count ->
                    ArrayList<CatalogAsset>(count).apply {
                        repeat(count) { add(CatalogAsset.CREATOR.createFromParcel(parcel)) }
                    }
                },
            )
            else -> Yun115SpaceSize(
                size = parcel.readDouble(),
                sizeFormat = parcel.readString(),
            )
        }

    /**
     * The array's element type follows the same kind choice as createFromParcel.
     */
    override fun newArray(size: Int): Array<Any?> =
        when (kind) {
            0 -> arrayOfNulls<CatalogWork>(size) as Array<Any?>
            else -> arrayOfNulls<Yun115SpaceSize>(size) as Array<Any?>
        }
}

/*
 * Carries a movie's optional runtime as a Parcelable value whose equality, hashing and toString
 * all depend only on that runtime.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable

class MovieDetails(private val runtime: Int? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For null, only the flag 0 is written and the return inside run leaves writeToParcel,
        // while a present runtime of 90 is written as the pair 1, 90.
        val value = runtime ?: run {
            dest.writeInt(0)
            return
        }

        dest.writeInt(1)
        dest.writeInt(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MovieDetails) {
            return false
        }
        return this.runtime == other.runtime
    }

    override fun hashCode(): Int {
        return runtime?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CatalogMovie(runtime=${runtime})"
    }

    fun getRuntime(): Int? {
        return this.runtime
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieDetails> = object : Parcelable.Creator<MovieDetails> {
            // Reads the flag writeToParcel writes: 0 is a missing runtime, else the runtime follows.
            override fun createFromParcel(parcel: Parcel): MovieDetails =
                MovieDetails(if (parcel.readInt() == 0) null else parcel.readInt())

            override fun newArray(size: Int): Array<MovieDetails?> = arrayOfNulls(size)
        }
    }
}

/*
 * Carries an optional byte size and optional counts of subdirectories and subfiles, and flattens
 * them into an Android Parcel for passing between components. Each field is written as an int
 * presence flag followed by its value only when present, so whatever reads the parcel must consume
 * flags and values in exactly the order writeToParcel emits them: size, subDirCount, subFileCount.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable

internal class EvvanorSizeInfo(
    val size: Long?,
    private val subDirCount: Int?,
    private val subFileCount: Int?
) : Parcelable {
    constructor() : this(null, null, null)

    override fun describeContents(): Int = 0

    /**
     * A null field costs one int (0), while a present one costs the flag 1 plus the value; a size
     * of 2048 writes the int 1 and then the long 2048.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val size = this.size
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(size)
        }
        val subDirCount = this.subDirCount
        if (subDirCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subDirCount)
        }
        val subFileCount = this.subFileCount
        if (subFileCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subFileCount)
        }
    }

    override fun toString(): String =
        "EvvanorSizeInfo(size=$size, subDirCount=$subDirCount, subFileCount=$subFileCount)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EvvanorSizeInfo) return false

        if (size != other.size) return false
        if (subDirCount != other.subDirCount) return false
        if (subFileCount != other.subFileCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = size?.hashCode() ?: 0
        result = 31 * result + (subDirCount?.hashCode() ?: 0)
        result = 31 * result + (subFileCount?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvvanorSizeInfo> = EvvanorSizeInfoCreator()
    }
}

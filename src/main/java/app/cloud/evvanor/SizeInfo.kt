/*
 * Carries an optional size and optional subdirectory and file counts, with value equality and
 * Parcel writing. The no-argument constructor leaves all three null. Reading is done by
 * SizeInfoCreator through CREATOR, so it must follow the flag-then-value layout written here.
 */
package app.cloud.evvanor

import android.os.Parcelable

class SizeInfo(
    private val size: Long?,
    private val subDirCount: Int?,
    private val subFileCount: Int?
) : Parcelable {

    constructor() : this(null, null, null)

    fun getSize(): Long? {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SizeInfo) {
            return false
        }

        if (size != other.size) {
            return false
        }
        if (subDirCount != other.subDirCount) {
            return false
        }
        if (subFileCount != other.subFileCount) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so SizeInfo() hashes to 0.
        var result = if (size != null) size!!.hashCode() else 0
        result = 31 * result + (if (subDirCount != null) subDirCount!!.hashCode() else 0)
        result = 31 * result + (if (subFileCount != null) subFileCount!!.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "EvvanorSizeInfo(size=$size, subDirCount=$subDirCount, subFileCount=$subFileCount)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is written as an int flag: 0 for null, or 1 followed by the value. For
     * example, size=null, subDirCount=2 and subFileCount=3 writes 0, 1, 2, 1, 3.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(size!!)
        }
        if (subDirCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subDirCount!!)
        }
        if (subFileCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subFileCount!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SizeInfoCreator()
    }
}

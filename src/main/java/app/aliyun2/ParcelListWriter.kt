package app.aliyun2

import android.os.Parcel

/** Writes a list's header into a parcel; the caller then writes the elements inline. */
object ParcelListWriter {
    /** Writes [marker] and the list's size, and returns the iterator over the elements to write. */
    fun writeCountAndIterator(dest: Parcel, marker: Int, list: List<*>): Iterator<*> {
        dest.writeInt(marker)
        dest.writeInt(list.size)
        return list.iterator()
    }
}

/*
 * Writes i1 and then i2 to the Parcel in that order; a null i2 throws on unboxing.
 */
package app.media.model;

import android.os.Parcel;

public abstract class ParcelWriters {
    public static final void writeIntPair(Parcel parcel, int i1, Integer i2) {
        parcel.writeInt(i1);
        parcel.writeInt(i2);
    }
}

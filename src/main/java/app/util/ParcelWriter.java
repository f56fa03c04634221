package app.util;

import android.os.Parcel;

/**
 * Parcel writer utility for writing int and Long values to a Parcel.
 *
 * <p>This object provides a helper function to write an int followed by a Long
 * to a Parcel object.
 *
 */
public abstract class ParcelWriter {
	public static void writeIntAndLong(Parcel parcel, int i, Long l) {
		parcel.writeInt(i);
		// Readers must read the int before the long. A null l throws when it is unboxed.
		parcel.writeLong(l);
	}
}

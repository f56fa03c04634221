package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcel reader utility for reading Parcelable objects from a Parcel.
 *
 * <p>This object provides a helper function to create Parcelable objects by reading
 * data from a Parcel, incrementing the index, and adding the object to a list.
 *
 */
public abstract class ParcelReader {
	/**
	 * Reads one item at the parcel's current position, appends it, and returns i plus increment
	 * (for example, 2 and 1 give 3).
	 */
	public static int readParcelItem(Parcelable.Creator creator, Parcel parcel, ArrayList list, int i, int increment) {
		list.add(creator.createFromParcel(parcel));
		return i + increment;
	}
}

/*
 * Holds two small helpers: one reads a single Parcelable into a list and advances a counter, the
 * other joins three strings.
 */
package app.aliyun;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public abstract class ParcelUtil {
    /**
     * Adds one item from the creator and returns base plus increment, which the calling loop can
     * use as its next counter value.
     */
    public static int readIntoList(Parcelable.Creator creator, Parcel parcel, ArrayList arrayList, int base, int increment) {
        arrayList.add(creator.createFromParcel(parcel));
        return base + increment;
    }

    public static String concat3(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }
}

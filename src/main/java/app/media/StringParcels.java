/*
 * One helper joins two strings; the other writes an int and then an Integer to a parcel.
 */
package app.media;

import android.os.Parcel;

public abstract class StringParcels {
    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static void writeIntegerPair(Parcel parcel, int i, Integer num) {
        parcel.writeInt(i);
        // A null num throws NullPointerException when it is unboxed.
        parcel.writeInt(num);
    }
}

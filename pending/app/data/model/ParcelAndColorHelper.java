/*
 * Static helpers that append a Compose color's text form plus a suffix to a builder, and write an
 * int and then an unboxed Integer to a Parcel.
 */
package app.data.model;

import android.os.Parcel;

import androidx.compose.ui.graphics.Color;

public abstract class ParcelAndColorHelper {

    public static void appendColorString(long j, String str, StringBuilder builder) {
        String str2 = Color.toString_impl(j);
        builder.append(str2);
        builder.append(str);
    }

    public static void writeIntegerPair(Parcel parcel, int i, Integer num) {
        parcel.writeInt(i);
        // A null num throws NullPointerException on unboxing, after i has already been written to
        // the parcel.
        int intValue = num.intValue();
        parcel.writeInt(intValue);
    }
}

/*
 * Writes the int, then the Boolean as 1 or 0, to the Parcel; a null flag throws
 * NullPointerException when unboxed.
 */
package app.aliyun2;

import android.os.Parcel;

public abstract class ParcelWriter {
    public static void writeIntAndBoolean(Parcel parcel, int value, Boolean flag) {
        parcel.writeInt(value);
        parcel.writeInt(flag.booleanValue() ? 1 : 0);
    }
}

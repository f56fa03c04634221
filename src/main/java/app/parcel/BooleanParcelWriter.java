/*
 * Writes the int i and then the boolean as 1 or 0; a null bool throws after the first int is
 * already written.
 */
package app.parcel;

import android.os.Parcel;

public abstract class BooleanParcelWriter {

    public static void writeBoolean(Parcel parcel, int i, Boolean bool) {
        parcel.writeInt(i);
        parcel.writeInt(bool.booleanValue() ? 1 : 0);
    }
}

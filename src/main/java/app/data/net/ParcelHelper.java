/*
 * Two unrelated static helpers with no shared state.
 */
package app.data.net;

import android.os.Parcel;

/**
 * Хелпер: float в хеше + запись пары (int, long) в Parcel.
 */
public abstract class ParcelHelper {
    /**
     * With seed 0 and multiplier 31 the result is Float.hashCode(f) * 31. Overflow wraps.
     */
    public static int hashCombine(float f, int seed, int multiplier) {
        return (Float.hashCode(f) + seed) * multiplier;
    }

    /**
     * The int is written before the Long is unboxed, so a null value throws only after the id is
     * already in the parcel.
     */
    public static void writeIntAndLong(Parcel dest, int id, Long value) {
        dest.writeInt(id);
        dest.writeLong(value);
    }
}

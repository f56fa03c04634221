/*
 * Holds a fixed read-only map from each decimal digit character to a float value, with boxed
 * Character keys and boxed Float values.
 */
package app.feed;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class CharWidthTable {
    /**
     * Lookups need Character keys; for example, widths.get('3') gives 77.76f. Any character other
     * than the ten digits is absent and returns null, so callers need a fallback.
     */
    public static final Map widths = MapsKt.mapOf(
        TuplesKt.to(Character.valueOf('0'), Float.valueOf(86.26f)),
        TuplesKt.to(Character.valueOf('1'), Float.valueOf(58.26f)),
        TuplesKt.to(Character.valueOf('2'), Float.valueOf(86.26f)),
        TuplesKt.to(Character.valueOf('3'), Float.valueOf(77.76f)),
        TuplesKt.to(Character.valueOf('4'), Float.valueOf(84.76f)),
        TuplesKt.to(Character.valueOf('5'), Float.valueOf(86.26f)),
        TuplesKt.to(Character.valueOf('6'), Float.valueOf(86.26f)),
        TuplesKt.to(Character.valueOf('7'), Float.valueOf(86.26f)),
        TuplesKt.to(Character.valueOf('8'), Float.valueOf(86.26f)),
        TuplesKt.to(Character.valueOf('9'), Float.valueOf(86.26f))
    );
}

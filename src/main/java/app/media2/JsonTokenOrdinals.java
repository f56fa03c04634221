/*
 * Maps JsonToken ordinals to the case numbers 1 to 6 for a switch, built once when the class
 * loads.
 */
package app.media2;

import com.google.gson.stream.JsonToken;

/** Switch map from {@link JsonToken} ordinals to case numbers. */
public abstract class JsonTokenOrdinals {
    public static final int[] $SwitchMap$com$google$gson$stream$JsonToken;

    static {
        // Sized to the count of JsonToken constants, so every ordinal has a slot.
        int[] map = new int[JsonToken.values().length];
        try {
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[7] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[8] = 6;
        } catch (NoSuchFieldError e) {}
        // Ordinals left unassigned keep the default 0, which matches none of the case numbers.
        $SwitchMap$com$google$gson$stream$JsonToken = map;
    }
}

/*
 * Published lookup table that maps RecognizerMediaType ordinals to switch case numbers, built once
 * during class loading.
 */
package app.library.scan;

import com.melrelio.recognizer.RecognizerMediaType;
import com.melrelio.app.ui.actor.MediaKind;

public abstract class RecognizerMediaTypeSwitchMap {
    public static final int[] $SwitchMap$app$library$scan$MediaKind;

    static {
        int[] mediaKindMap = new int[MediaKind.values().length];
        try {
            mediaKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MediaKind movie = MediaKind.MOVIE;
            mediaKindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] recognizerMap = new int[RecognizerMediaType.values().length];
        try {
            // MOVIE maps to 1 and TV to 2; any other media type keeps the default 0, which matches
            // no case.
            recognizerMap[RecognizerMediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recognizerMap[RecognizerMediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$library$scan$MediaKind = recognizerMap;
    }
}

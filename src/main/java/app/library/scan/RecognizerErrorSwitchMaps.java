/*
 * Lookup tables that translate the ordinals of two recognizer enums into small switch case
 * numbers, filled once when the class is first loaded.
 */
package app.library.scan;

import com.melrelio.recognizer.RecognizerTmdbRequestAction;
import com.melrelio.recognizer.RecognizerTmdbRequestErrorKind;

public abstract class RecognizerErrorSwitchMaps {
    /**
     * Indexed by error kind ordinal: UNSUPPORTED_METHOD is 1, INVALID_ARGUMENTS 2,
     * INVALID_RESPONSE 3, and every other kind stays 0.
     */
    public static final int[] $SwitchMap$com$melrelio$recognizer$RecognizerTmdbRequestErrorKind;
    /**
     * Indexed by action ordinal: DONE is 1, ERROR 2, FETCH 3, and any other action stays 0.
     */
    public static final int[] $SwitchMap$com$melrelio$recognizer$RecognizerTmdbRequestAction;

    static {
        int[] errorKindMap = new int[RecognizerTmdbRequestErrorKind.values().length];
        try {
            // Catching NoSuchFieldError means a constant absent from the loaded enum only leaves
            // its slot at 0 instead of failing class initialization.
            errorKindMap[RecognizerTmdbRequestErrorKind.UNSUPPORTED_METHOD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorKindMap[RecognizerTmdbRequestErrorKind.INVALID_ARGUMENTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorKindMap[RecognizerTmdbRequestErrorKind.INVALID_RESPONSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melrelio$recognizer$RecognizerTmdbRequestErrorKind = errorKindMap;
        int[] actionMap = new int[RecognizerTmdbRequestAction.values().length];
        try {
            actionMap[RecognizerTmdbRequestAction.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[RecognizerTmdbRequestAction.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[RecognizerTmdbRequestAction.FETCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melrelio$recognizer$RecognizerTmdbRequestAction = actionMap;
    }
}

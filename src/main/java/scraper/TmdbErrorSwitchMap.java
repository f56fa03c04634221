/*
 * Builds two ordinal-indexed lookup tables in the static initialiser, one for
 * RecognizerTmdbRequestErrorKind and one for RecognizerTmdbRequestAction, each mapping its listed
 * constants to case numbers starting at 1. A switch over either enum reads the table at the
 * constant's ordinal, and constants not listed keep the default 0.
 */
package scraper;

import com.melrelio.recognizer.RecognizerTmdbRequestAction;
import com.melrelio.recognizer.RecognizerTmdbRequestErrorKind;

public abstract class TmdbErrorSwitchMap {
    /**
     * Maps UNSUPPORTED_METHOD to 1, INVALID_ARGUMENTS to 2 and INVALID_RESPONSE to 3, indexed by
     * ordinal.
     */
    public static final int[] $SwitchMap$com$melrelio$recognizer$RecognizerTmdbRequestErrorKind;
    /**
     * Maps DONE to 1, ERROR to 2 and FETCH to 3, indexed by ordinal.
     */
    public static final int[] $SwitchMap$com$melrelio$recognizer$RecognizerTmdbRequestAction;

    static {
        int[] errorKinds = new int[RecognizerTmdbRequestErrorKind.values().length];
        // Each constant gets its own try: if the constant is missing at run time, the
        // NoSuchFieldError is swallowed and only its slot stays 0.
        try {
            errorKinds[RecognizerTmdbRequestErrorKind.UNSUPPORTED_METHOD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorKinds[RecognizerTmdbRequestErrorKind.INVALID_ARGUMENTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorKinds[RecognizerTmdbRequestErrorKind.INVALID_RESPONSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melrelio$recognizer$RecognizerTmdbRequestErrorKind = errorKinds;
        // The length follows values(), so a newly added constant still has a slot, which stays 0
        // until it is mapped here.
        int[] actions = new int[RecognizerTmdbRequestAction.values().length];
        try {
            actions[RecognizerTmdbRequestAction.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actions[RecognizerTmdbRequestAction.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            actions[RecognizerTmdbRequestAction.FETCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melrelio$recognizer$RecognizerTmdbRequestAction = actions;
    }
}

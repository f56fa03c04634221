/*
 * Fills a static table with one slot per PlayerStartMode constant for use by switch statements,
 * and also builds a second table over the PlayerDisplayModeSupport constants.
 */
package com.melrelio.app.ui.player;

public abstract class PlayerModeSwitchMap {
    // Holds the PlayerStartMode table; the PlayerDisplayModeSupport table is built and dropped.
    public static final int[] $SwitchMap$com$melrelio$app$ui$player$PlayerStartMode;

    static {
        // Start-mode slots are fixed indices 0 to 2 holding 1 to 3; a missing constant raises
        // NoSuchFieldError, which each try swallows so the other slots still fill.
        int[] startModes = new int[PlayerStartMode.values().length];
        try {
            startModes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerStartMode mode = PlayerStartMode.RESUME;
            startModes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerStartMode mode = PlayerStartMode.RESUME;
            startModes[2] = 3;
        } catch (NoSuchFieldError e) {}
        // This table is indexed through ordinal(), so SUPPORTED maps to 1, UNKNOWN to 2 and
        // UNSUPPORTED to 3 whatever order the constants are declared in.
        int[] supportModes = new int[PlayerDisplayModeSupport.values().length];
        try {
            supportModes[PlayerDisplayModeSupport.SUPPORTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            supportModes[PlayerDisplayModeSupport.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            supportModes[PlayerDisplayModeSupport.UNSUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melrelio$app$ui$player$PlayerStartMode = startModes;
    }
}

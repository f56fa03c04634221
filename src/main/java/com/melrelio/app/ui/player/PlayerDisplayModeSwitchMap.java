/*
 * Lookup table from the ordinal of a PlayerDisplayModeSupport constant to a fixed case number:
 * SUPPORTED maps to 1, UNKNOWN to 2, UNSUPPORTED to 3.
 */
package com.melrelio.app.ui.player;

public abstract class PlayerDisplayModeSwitchMap {
    public static final int[] $SwitchMap$com$melrelio$app$ui$player$PlayerDisplayModeSupport;

    static {
        int[] iArr = new int[PlayerDisplayModeSupport.values().length];
        // Each entry is guarded by NoSuchFieldError, so a constant missing at runtime leaves its
        // slot at 0 instead of failing class setup.
        try {
            iArr[PlayerDisplayModeSupport.SUPPORTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PlayerDisplayModeSupport.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PlayerDisplayModeSupport.UNSUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melrelio$app$ui$player$PlayerDisplayModeSupport = iArr;
    }
}

/*
 * Builds a table once, at class load, that maps PlayerDisplayModeSupport ordinals to case numbers.
 * SUPPORTED gives 1, UNKNOWN 2 and UNSUPPORTED 3, and any other ordinal stays 0.
 */
package com.melrelio.app.ui.player;

public abstract class DisplayModeMapping {
    public static final int[] $SwitchMap$com$melrelio$app$ui$player$ResumeOption;

    static {
        int[] resumeOptionMap = new int[ResumeOption.values().length];
        try {
            resumeOptionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ResumeOption option = ResumeOption.RESUME;
            resumeOptionMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ResumeOption option = ResumeOption.RESUME;
            resumeOptionMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] displayModeMap = new int[PlayerDisplayModeSupport.values().length];
        // Each entry has its own try. If a constant is missing at run time and NoSuchFieldError is
        // thrown, only that slot stays 0 and the other entries are still filled.
        try {
            displayModeMap[PlayerDisplayModeSupport.SUPPORTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            displayModeMap[PlayerDisplayModeSupport.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            displayModeMap[PlayerDisplayModeSupport.UNSUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melrelio$app$ui$player$ResumeOption = displayModeMap;
    }
}

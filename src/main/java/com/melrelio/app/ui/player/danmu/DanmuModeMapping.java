/*
 * Maps each DanmuMode ordinal to a switch index: SCROLL 1, TOP 2, BOTTOM 3, and 0 for any other
 * constant. Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0.
 */
package com.melrelio.app.ui.player.danmu;

/** Switch indices for the {@link DanmuMode} constants. */
public abstract class DanmuModeMapping {
    public static final int[] $SwitchMap$com$melrelio$app$ui$player$danmu$DanmuMode;

    static {
        int[] indices = new int[DanmuMode.values().length];
        try {
            indices[DanmuMode.SCROLL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[DanmuMode.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[DanmuMode.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melrelio$app$ui$player$danmu$DanmuMode = indices;
    }
}

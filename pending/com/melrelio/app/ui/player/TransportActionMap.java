/*
 * Lookup array, sized to the number of TransportAction values, that turns an ordinal into a switch
 * case number. Ordinals 0, 1 and 2 map to 1, 2 and 3, and any other slot stays 0. Each store is
 * wrapped so that a NoSuchFieldError leaves its slot at 0 instead of failing class initialization.
 */
package com.melrelio.app.ui.player;

public abstract class TransportActionMap {
    public static final int[] $SwitchMap$com$melrelio$app$ui$player$TransportAction;

    static {
        int[] mapping = new int[TransportAction.values().length];
        try {
            TransportAction action = TransportAction.SEEK;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TransportAction action = TransportAction.SEEK;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TransportAction action = TransportAction.SEEK;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melrelio$app$ui$player$TransportAction = mapping;
    }
}

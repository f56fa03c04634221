/*
 * Builds a static int table with one slot per GestureType constant, meant to translate a gesture
 * into a small case number for switch statements.
 */
package com.melrelio.app.ui.player;

public abstract class GestureSwitchMap {
    public static final int[] $SwitchMap$com$melrelio$app$ui$player$GestureType;

    static {
        // Slots 0, 1 and 2 get 1, 2 and 3 and any further slots stay 0; each store sits in a try
        // that swallows NoSuchFieldError, the error raised when a referenced enum constant is
        // missing at run time.
        int[] gestures = new int[GestureType.values().length];
        try {
            GestureType gesture = GestureType.SEEK;
            gestures[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            GestureType gesture = GestureType.SEEK;
            gestures[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            GestureType gesture = GestureType.SEEK;
            gestures[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melrelio$app$ui$player$GestureType = gestures;
    }
}

/*
 * Lookup table for switches on AvailabilityState, sized to the enum's value count. Slots 3 and 1
 * receive case numbers 1 and 2, and every other slot stays 0.
 */
package app.cloud.files;

import app.storage.AvailabilityState;

public abstract class ActionTypeSwitchMap {
    public static final int[] $SwitchMap$app$storage$AvailabilityState;

    static {
        int[] map = new int[AvailabilityState.values().length];
        // Each write sits in its own try, so a NoSuchFieldError leaves that slot at 0 instead of
        // failing class setup.
        try {
            AvailabilityState state = AvailabilityState.CHECKING;
            map[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AvailabilityState state = AvailabilityState.CHECKING;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$storage$AvailabilityState = map;
    }
}

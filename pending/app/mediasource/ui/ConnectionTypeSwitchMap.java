/*
 * Builds a static table from ConnectionType ordinal to a small case number. Ordinal 1 maps to 1,
 * ordinal 2 to 2 and ordinal 0 to 3; any other ordinal stays 0.
 */
package app.mediasource.ui;

import app.media.ConnectionType;
import app.media.ConnectionTypeCompanion;

public abstract class ConnectionTypeSwitchMap {
    // Maps ConnectionType ordinals to switch case numbers
    public static final int[] $SwitchMap$app$media$ConnectionType;

    static {
        int[] mapping = new int[ConnectionType.values().length];
        // Each entry is set inside its own try block, so a NoSuchFieldError raised for one entry
        // still leaves the other entries in place.
        try {
            ConnectionTypeCompanion companion = ConnectionType.Companion;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionTypeCompanion companion = ConnectionType.Companion;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionTypeCompanion companion = ConnectionType.Companion;
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$media$ConnectionType = mapping;
    }
}

/*
 * Builds a PackageManager.ComponentEnabledSetting for the given component and state, always
 * passing the fixed flags value 1.
 */
package app.util;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public abstract class ComponentStateUtils {
    public static PackageManager.ComponentEnabledSetting newComponentEnabledSetting(ComponentName name, int state) {
        return new PackageManager.ComponentEnabledSetting(name, state, 1);
    }
}

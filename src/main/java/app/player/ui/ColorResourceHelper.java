/*
 * Reads a color resource inside a replace group keyed by groupKey. The start and end calls are
 * paired around colorResource, which receives a changed mask of 0.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

public abstract class ColorResourceHelper {
    public static long colorResourceInGroup(Composer composer, int groupKey, int colorRes, Composer composerImpl) {
        composer.startReplaceGroup(groupKey);
        long colorResource = ColorResources_androidKt.colorResource(colorRes, composerImpl, 0);
        composer.endReplaceGroup();
        return colorResource;
    }

}

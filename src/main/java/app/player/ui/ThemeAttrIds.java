/*
 * Holds two theme attribute IDs: colorPrimary at index 0 and colorOnPrimary at index 1.
 */
package app.player.ui;

import com.melrelio.app.R;

public abstract class ThemeAttrIds {
    public static final int[] themeAttrIds;

    static {
        int[] ids = new int[2];
        ids[0] = R.attr.colorPrimary;
        ids[1] = R.attr.colorOnPrimary;
        themeAttrIds = ids;
    }
}

package app.mediasource.ui;

import app.media.ThemeColors;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ServerStyles {

    /**
     * Fixed provider keys in list order. Each key has an icon in providerIconRes.
     */
    public static final List providers =
            CollectionsKt.listOf("emby", "jellyfin", "plex", "feiniu");

    /**
     * Matching is exact and case-sensitive. Null or any other key yields null, so callers must
     * handle a missing icon.
     */
    public static final Integer providerIconRes(String provider) {
        if (provider != null) {
            switch (provider) {
                case "emby":
                    return Integer.valueOf(R.drawable.provider_emby);
                case "feiniu":
                    return Integer.valueOf(R.drawable.provider_feiniu);
                case "jellyfin":
                    return Integer.valueOf(R.drawable.provider_jellyfin);
                case "plex":
                    return Integer.valueOf(R.drawable.provider_plex);
                default:
                    break;
            }
        }
        return null;
    }

    public static final int backgroundColorRes(String colorName) {
        // A name that sanitizes to null is treated as teal, which falls to the default.
        String colorId = ThemeColors.sanitizeColor(colorName);
        if (colorId == null) {
            colorId = "teal";
        }
        switch (colorId) {
            // Orange, cyan, gold and green share one background and graphite has its own. Teal and
            // every other name take the default.
            case "orange":
                return 2131099825;
            case "cyan":
                return 2131099825;
            case "gold":
                return 2131099825;
            case "green":
                return 2131099825;
            case "graphite":
                return 2131099784;
            default:
                return 2131099827;
        }
    }

    public static final int accentColorRes(String colorName) {
        String colorId = ThemeColors.sanitizeColor(colorName);
        if (colorId == null) {
            colorId = "teal";
        }
        // Each named accent maps to its own resource. Teal and unrecognized names share the
        // default.
        switch (colorId) {
            case "graphite":
                return 2131099861;
            case "green":
                return 2131099852;
            case "blue":
                return 2131099851;
            case "violet":
                return 2131099793;
            case "indigo":
                return 2131099803;
            case "cyan":
                return 2131099787;
            case "gold":
                return 2131099814;
            case "red":
                return 2131099849;
            case "orange":
                return 2131099853;
            default:
                return 2131099789;
        }
    }
}

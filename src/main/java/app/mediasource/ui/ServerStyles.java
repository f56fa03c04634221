/*
 * Maps media server provider keys and colour names to Android resource ids. providers lists four
 * keys, and providerIconRes picks a drawable for a key. backgroundColorRes and accentColorRes
 * first pass a colour name through ThemeColors.sanitizeColor and fall back to teal before choosing
 * a colour resource.
 */
package app.mediasource.ui;

import app.media.ThemeColors;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ServerStyles {

    /**
     * The keys are lower case and switch matching is exact and case-sensitive; each entry here has
     * its own case in providerIconRes.
     */
    public static final List providers =
            CollectionsKt.listOf("emby", "jellyfin", "plex", "feiniu");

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
        // Null, or any key outside the four cases such as an upper-case variant, yields null
        // rather than a default icon, so callers must handle a missing icon.
        return null;
    }

    public static final int backgroundColorRes(String colorName) {
        String colorId = ThemeColors.sanitizeColor(colorName);
        if (colorId == null) {
            // When sanitizeColor returns null, the name is treated as teal. Teal has no case
            // below, so it gets the default background.
            colorId = "teal";
        }
        // Four names share the warm background and graphite has its own; everything else,
        // including blue, red and teal, uses the default.
        switch (colorId) {
            case "orange":
                return R.color.server_card_bg_warm;
            case "cyan":
                return R.color.server_card_bg_warm;
            case "gold":
                return R.color.server_card_bg_warm;
            case "green":
                return R.color.server_card_bg_warm;
            case "graphite":
                return R.color.server_card_bg_graphite;
            default:
                return R.color.server_card_bg_default;
        }
    }

    public static final int accentColorRes(String colorName) {
        String colorId = ThemeColors.sanitizeColor(colorName);
        if (colorId == null) {
            colorId = "teal";
        }
        // Nine names have their own accent. Teal and any unknown name take accent_teal_default, so
        // a null sanitized name also ends there.
        switch (colorId) {
            case "graphite":
                return R.color.accent_graphite;
            case "green":
                return R.color.accent_green;
            case "blue":
                return R.color.accent_blue_bg;
            case "violet":
                return R.color.accent_violet;
            case "indigo":
                return R.color.accent_indigo;
            case "cyan":
                return R.color.accent_cyan;
            case "gold":
                return R.color.accent_gold;
            case "red":
                return R.color.accent_red;
            case "orange":
                return R.color.accent_orange;
            default:
                return R.color.accent_teal_default;
        }
    }
}

/*
 * Sorts language tags by their names in the activity's first configured locale, so a settings list
 * reads in the order that locale's names give.
 */
package com.melrelio.app.ui.player;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;

public final class LanguageTagComparator implements Comparator {
    public final PlayerSettingsActivity activity;

    public LanguageTagComparator(PlayerSettingsActivity playerSettingsActivity) {
        this.activity = playerSettingsActivity;
    }

    // Orders language tags by their display name in the activity's current locale
    @Override
    public final int compare(Object first, Object second) {
        Locale forLanguageTag = Locale.forLanguageTag((String) first);
        AppCompatActivity activity = this.activity;
        // The locale is read again on each comparison. The names are compared as plain strings, so
        // case matters. In a Spanish locale, "fr" (francés) sorts before "en" (inglés).
        return ComparisonsKt.compareValues(forLanguageTag.getDisplayLanguage(activity.getResources().getConfiguration().getLocales().get(0)), Locale.forLanguageTag((String) second).getDisplayLanguage(activity.getResources().getConfiguration().getLocales().get(0)));
    }
}

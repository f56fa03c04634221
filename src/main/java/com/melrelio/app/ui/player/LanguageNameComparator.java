/*
 * Orders language tags by their display names in the activity's first configured locale, rather
 * than by the tag text.
 */
package com.melrelio.app.ui.player;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import java.util.Comparator;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;

public final  class LanguageNameComparator implements Comparator {
    public final PlayerSettingsActivity activity;
    @Override
    public int compare(Object tag, Object other) {
        Locale forLanguageTag = Locale.forLanguageTag((String) tag);
        PlayerSettingsActivity playerSettingsActivity = activity;
        // compareValues orders the two display names. For example, with an English UI locale, "fr"
        // (French) sorts before "de" (German). Both arguments must be Strings.
        return ComparisonsKt.compareValues(forLanguageTag.getDisplayLanguage(playerSettingsActivity.getResources().getConfiguration().getLocales().get(0)), Locale.forLanguageTag((String) other).getDisplayLanguage(playerSettingsActivity.getResources().getConfiguration().getLocales().get(0)));
    }
    public LanguageNameComparator(PlayerSettingsActivity playerSettingsActivity) {
        this.activity = playerSettingsActivity;
    }
}

/*
 * Applies a language picked from a list and closes the language dialog by setting the view model's
 * showLanguageDialog flag to false.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.SettingsFragment;

import app.analytics.AppLanguage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsSelectionHandler implements Function1 {
    public final SettingsFragment fragment;

    public SettingsSelectionHandler(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        // The argument must be an Integer index into AppLanguage.getEntries(). Index 0 picks the
        // first entry, and an index past the end throws IndexOutOfBoundsException before anything
        // changes.
        settingsFragment.getMainViewModel().setLanguage((AppLanguage) AppLanguage.getEntries().get(((Integer) obj).intValue()));
        // The dialog flag is cleared only after setLanguage returns, so a failed lookup leaves the
        // dialog open.
        settingsFragment.getMainViewModel().showLanguageDialog.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

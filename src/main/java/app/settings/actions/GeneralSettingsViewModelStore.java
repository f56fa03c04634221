/*
 * Returns the general settings activity's view-model store when invoked. It reads the store from
 * the captured activity each time rather than holding its own.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class GeneralSettingsViewModelStore implements Function0 {

    public final GeneralSettingsActivity activity;

    public GeneralSettingsViewModelStore(GeneralSettingsActivity generalSettingsActivity) {
        this.activity = generalSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}

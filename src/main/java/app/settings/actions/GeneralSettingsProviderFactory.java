/*
 * Returns the general settings activity's default view-model provider factory on each invocation.
 * It reads the factory from the captured activity every time rather than caching it.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class GeneralSettingsProviderFactory implements Function0 {

    public final GeneralSettingsActivity activity;

    public GeneralSettingsProviderFactory(GeneralSettingsActivity generalSettingsActivity) {
        this.activity = generalSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}

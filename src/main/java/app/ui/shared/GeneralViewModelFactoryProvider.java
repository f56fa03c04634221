/*
 * Each call returns the GeneralSettingsActivity's default view-model factory, used to build that
 * screen's view model on demand.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class GeneralViewModelFactoryProvider implements Function0 {
    public final GeneralSettingsActivity activity;

    public GeneralViewModelFactoryProvider(GeneralSettingsActivity generalSettingsActivity) {
        this.activity = generalSettingsActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}

/*
 * Each call returns the GeneralSettingsActivity's ViewModelStore, so view models are kept for that
 * activity's lifetime.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class GeneralViewModelStoreProvider implements Function0 {
    public final GeneralSettingsActivity activity;

    public GeneralViewModelStoreProvider(GeneralSettingsActivity generalSettingsActivity) {
        this.activity = generalSettingsActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}

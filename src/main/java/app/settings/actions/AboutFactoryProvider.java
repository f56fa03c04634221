/*
 * Returns the about activity's default ViewModel factory when invoked, fetching it lazily from the
 * activity on every call.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.AboutActivity;

import kotlin.jvm.functions.Function0;

public final class AboutFactoryProvider implements Function0 {
    public final AboutActivity activity;

    public AboutFactoryProvider(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}

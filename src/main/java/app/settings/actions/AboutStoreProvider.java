/*
 * Returns the about activity's ViewModelStore when invoked, obtaining it lazily from the activity
 * on each call.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.AboutActivity;

import kotlin.jvm.functions.Function0;

public final class AboutStoreProvider implements Function0 {
    public final AboutActivity activity;

    public AboutStoreProvider(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}

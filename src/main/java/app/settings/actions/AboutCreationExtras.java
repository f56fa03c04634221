/*
 * Returns the about activity's default view-model creation extras when invoked. It reads them from
 * the captured activity on each call and keeps no copy.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.AboutActivity;

import kotlin.jvm.functions.Function0;

public final class AboutCreationExtras implements Function0 {

    public final AboutActivity activity;

    public AboutCreationExtras(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

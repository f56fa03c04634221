/*
 * Hands out the general settings screen's default creation extras when invoked, so view model
 * creation can read them lazily through a zero-argument function.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.jvm.functions.Function0;

/**
 * 通用设置界面的CreationExtras提供者
 */
public final class GeneralSettingsCreationExtrasProvider implements Function0 {
    public final GeneralSettingsActivity activity;

    public GeneralSettingsCreationExtrasProvider(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The extras are read at each call.
        return activity.getDefaultViewModelCreationExtras();
    }
}

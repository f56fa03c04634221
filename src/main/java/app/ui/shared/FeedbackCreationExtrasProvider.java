/*
 * Each call returns the FeedbackActivity's default view-model creation extras. It works alongside
 * the store and factory providers for the same activity.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.jvm.functions.Function0;

public final class FeedbackCreationExtrasProvider implements Function0 {
    public final FeedbackActivity activity;

    public FeedbackCreationExtrasProvider(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

/*
 * Each call returns the FeedbackActivity's default view-model factory, so view-model creation uses
 * that activity's own factory.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.jvm.functions.Function0;

public final class FeedbackViewModelFactoryProvider implements Function0 {
    public final FeedbackActivity activity;

    public FeedbackViewModelFactoryProvider(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}

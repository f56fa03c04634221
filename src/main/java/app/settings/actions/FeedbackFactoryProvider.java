/*
 * Returns the feedback activity's default ViewModel factory when invoked, deferring the lookup to
 * the moment it is needed.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.jvm.functions.Function0;

public final class FeedbackFactoryProvider implements Function0 {
    public final FeedbackActivity activity;

    public FeedbackFactoryProvider(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}

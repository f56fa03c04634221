/*
 * Returns the feedback activity's ViewModelStore when invoked, obtaining it from the activity each
 * time rather than caching it.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.jvm.functions.Function0;

public final class FeedbackStoreProvider implements Function0 {
    public final FeedbackActivity activity;

    public FeedbackStoreProvider(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}

/*
 * Returns the feedback activity's default view-model creation extras when invoked. It reads them
 * from the activity captured at construction on every call and does not store them.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.jvm.functions.Function0;

public final class FeedbackCreationExtras implements Function0 {

    public final FeedbackActivity activity;

    public FeedbackCreationExtras(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

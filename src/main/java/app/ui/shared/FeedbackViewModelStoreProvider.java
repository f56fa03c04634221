/*
 * Each call returns the FeedbackActivity's ViewModelStore, tying created view models to that
 * activity's lifetime.
 */
package app.ui.shared;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.jvm.functions.Function0;

public final class FeedbackViewModelStoreProvider implements Function0 {
    public final FeedbackActivity activity;

    public FeedbackViewModelStoreProvider(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}

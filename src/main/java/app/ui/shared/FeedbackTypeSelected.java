package app.ui.shared;

import com.melrelio.app.ui.home.settings.feedback.FeedbackAttachments;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackTypeSelected implements Function1 {
    public final FeedbackActivity activity;

    public FeedbackTypeSelected(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        int unused = FeedbackActivity.INIT_MARKER;
        FeedbackActivity feedbackActivity = this.activity;
        // The index picks from FeedbackAttachments entries, and one outside the list throws. refreshOptions
        // then shows the new choice.
        feedbackActivity.setSymptom(FeedbackAttachments.getEntries().get(intValue));
        feedbackActivity.refreshOptions();
        return Unit.INSTANCE;
    }
}

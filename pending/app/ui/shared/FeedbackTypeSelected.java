package app.ui.shared;

import app.res.PlaybackInfo;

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
        // The index picks from PlaybackInfo.ENTRIES, and one outside the list throws. updateLabels
        // then shows the new choice.
        feedbackActivity.symptom = (PlaybackInfo) PlaybackInfo.ENTRIES.get(intValue);
        feedbackActivity.updateLabels();
        return Unit.INSTANCE;
    }
}

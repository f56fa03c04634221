/*
 * Turns a picked index into a FeedbackCategoryEntry via ENTRIES, stores it in the activity's
 * category field, then refreshes the labels.
 */
package app.ui.shared;

import app.res.FeedbackCategoryEntry;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackCategorySelected implements Function1 {
    public final FeedbackActivity activity;

    public FeedbackCategorySelected(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        int unused = FeedbackActivity.INIT_MARKER;
        FeedbackActivity feedbackActivity = this.activity;
        // An index outside ENTRIES throws. It must come from a dialog built in the same order as
        // ENTRIES.
        feedbackActivity.category = (FeedbackCategoryEntry) FeedbackCategoryEntry.ENTRIES.get(intValue);
        // This runs after the assignment, so the labels reflect the new category.
        feedbackActivity.updateLabels();
        return Unit.INSTANCE;
    }
}

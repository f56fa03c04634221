/*
 * Click handler that opens the feedback-category choice dialog over the feedback_category_names
 * array. The activity's current category is preselected, and FeedbackCategorySelected writes the
 * choice back.
 */
package app.ui.shared;

import android.view.View;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackButtonClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackButtonClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        int i = feedbackActivity.category.ordinal();
        FeedbackActivity feedbackActivity2 = this.activity;
        // The preselected index is an ordinal, so the string array must list categories in enum
        // order.
        feedbackActivity.showChoiceDialog(R.string.settings_engine_feedback_category_label, R.array.feedback_category_names, i, new FeedbackCategorySelected(feedbackActivity2));
    }
}

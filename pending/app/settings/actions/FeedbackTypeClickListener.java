/*
 * On a click, shows the feedback activity's single-choice dialog for the feedback type, with the
 * currently selected type preselected.
 */
package app.settings.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import app.home.library.FeedbackTypeAction;

public final class FeedbackTypeClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackTypeClickListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        // The preselected index is the current type's enum ordinal, so the choice list must follow
        // the enum's order. The choice handler is FeedbackTypeAction in mode 1, bound to this
        // activity.
        feedbackActivity.showSingleChoiceDialog(2131886560, 2130903041, feedbackActivity.selectedType.ordinal(), new FeedbackTypeAction(1, feedbackActivity));
    }
}

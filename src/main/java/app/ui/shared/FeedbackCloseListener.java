/*
 * Click listener that finishes the FeedbackActivity, whatever view was clicked.
 */
package app.ui.shared;

import android.view.View;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackCloseListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = FeedbackActivity.$stable;
        this.activity.finish();
    }
}

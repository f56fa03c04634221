/*
 * On click, passes the activity, the captured text and the two views to
 * FeedbackLinkOpener.copyFeedbackText. All four values are fixed at construction, so each listener
 * serves one row. Unlike the link-opening listeners, it supplies no address.
 */
package app.settings.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.FeedbackLinkOpener;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackIssueClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public final String text;

    public final TextView textView;

    public final ImageView imageView;

    public FeedbackIssueClickListener(FeedbackActivity feedbackActivity, String str, TextView textView, ImageView imageView) {
        this.activity = feedbackActivity;
        this.text = str;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedbackLinkOpener.copyFeedbackText(this.activity, this.text, this.textView, this.imageView);
    }
}

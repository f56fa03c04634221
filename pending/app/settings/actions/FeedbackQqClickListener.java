/*
 * On click, forwards the activity, the captured text, the text view and the image view to
 * FeedbackLinkOpener.openFeedbackLink, together with a fixed group address. The state is set once
 * in the constructor and read unchanged on every click.
 */
package app.settings.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.FeedbackLinkOpener;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackQqClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public final String text;

    public final TextView textView;

    public final ImageView imageView;

    public FeedbackQqClickListener(FeedbackActivity feedbackActivity, String str, TextView textView, ImageView imageView) {
        this.activity = feedbackActivity;
        this.text = str;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The address is a constant, so every instance opens the same destination; only the text
        // and views differ.
        FeedbackLinkOpener.openFeedbackLink(this.activity, this.text, this.textView, this.imageView, "https://qm.qq.com/q/exampleGroup");
    }
}

/*
 * On click, forwards the activity, the captured text, the text view and the image view to
 * FeedbackLinkOpener.openFeedbackLink, together with a fixed group address. Every value is set
 * once in the constructor.
 */
package app.settings.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.FeedbackLinkOpener;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackTelegramClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public final String text;

    public final TextView textView;

    public final ImageView imageView;

    public FeedbackTelegramClickListener(FeedbackActivity feedbackActivity, String str, TextView textView, ImageView imageView) {
        this.activity = feedbackActivity;
        this.text = str;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The address is a constant shared by all instances; only the text and views passed along
        // vary per row.
        FeedbackLinkOpener.openFeedbackLink(this.activity, this.text, this.textView, this.imageView, "https://t.me/+exampleGroup");
    }
}

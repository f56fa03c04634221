/*
 * Text watcher that asks the feedback activity to recompute its submit state after each edit. The
 * before and on-change hooks are empty, so the check runs once per change, with the final text
 * already in the Editable.
 */
package app.ui.shared;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int unused = FeedbackActivity.INIT_MARKER;
        this.activity.updateSubmitState();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i8, int i10, int i11) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i8, int i10, int i11) {
    }
}

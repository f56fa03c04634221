/*
 * Re-evaluates the feedback activity's submit state after every edit to the watched text. The
 * before-change and during-change hooks do nothing.
 */
package app.settings.actions;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Runs after the edit has been applied, so the submit check sees the final text, including
        // when the field has just been emptied.
        this.activity.updateSubmitState();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

/*
 * Tells the feedback screen to re-check its input after every edit to the watched text field.
 */
package app.releasenotes;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

/**
 * 文本变化监听器
 */
public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs after the change is applied, so the activity reads the updated text; the other
        // two hooks stay empty.
        activity.onInputChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}

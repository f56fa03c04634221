/*
 * Click handler shared by a view and two activities, which is why target is held as a
 * KeyEvent.Callback and cast according to kind. Kind 0 forwards to the PlayerControlsView's
 * onSubtitleClickListener. Kind 1 opens search in the video list. Any other kind shows a choice
 * dialog for the feedback type.
 */
package com.melrelio.app.ui.player;

import android.view.KeyEvent;
import android.view.View;
import com.melrelio.app.R;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;
import com.melrelio.app.ui.home.settings.FeedbackActivity;

import feedback.OptionSelectedAction;

import kotlin.jvm.functions.Function0;

public final class ActivityClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int kind;

    /**
     * Unlike its siblings, this constructor takes the target first and kind second.
     */
    public ActivityClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback target = this.target;
        switch (this.kind) {
            case 0:
                Function0 listener = ((PlayerControlsView) target).onSubtitleClickListener;
                if (listener != null) {
                    listener.invoke();
                    return;
                }
                return;
            case 1:
                ((MelreLioVideoListActivity) target).openSearch();
                return;
            default:
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                // The ordinal of category goes to showSingleChoiceDialog along with two fixed
                // resource ids, and OptionSelectedAction with kind 1 receives the chosen option.
                // Reordering that enum changes the value passed.
                feedbackActivity.showSingleChoiceDialog(R.string.feedback_issue_type_title, R.array.feedback_issue_types, feedbackActivity.getCategory().ordinal(), new OptionSelectedAction(1, feedbackActivity));
                break;
        }
    }
}

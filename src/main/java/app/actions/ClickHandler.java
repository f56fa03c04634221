package app.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity;

import app.debug.ActivityAction;

/**
 * Runs one of two click actions chosen by kind; target's type must match that kind.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int flag;
        Object obj = this.target;
        // Kind 0 hides a HintOverlay, and any other kind invokes an ActivityAction. A mismatched
        // target throws ClassCastException on click.
        switch (this.kind) {
            case 0:
                ((HintOverlay) obj).hide();
                return;
            default:
                flag = LibraryScanDebugActivity.stableFlags;
                ((ActivityAction) obj).invoke();
                return;
        }
    }
}

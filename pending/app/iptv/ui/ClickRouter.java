/*
 * One click listener class used two ways, chosen by kind. The target is either a no-argument
 * callback or an SolleTorActivity.
 */
package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity;

import kotlin.jvm.functions.Function0;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final Object target = this.target;
        // kind 0 wraps a plain callback, anything else toggles the login screen state.
        switch (kind) {
            case 0: {
                ((Function0) target).invoke();
                break;
            }
            default: {
                // Any non-zero kind casts target to SolleTorActivity. Pairing such a kind with
                // another target type throws ClassCastException.
                final SolleTorActivity solleTorActivity = (SolleTorActivity) target;
                // XOR with true flips passwordVisible, and updateViews then redraws the screen
                // from the changed login state.
                solleTorActivity.getLoginState().passwordVisible ^= true;
                solleTorActivity.updateViews();
                break;
            }
        }
    }
}

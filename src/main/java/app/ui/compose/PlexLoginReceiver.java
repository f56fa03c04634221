/*
 * A broadcast receiver that forwards login results to the MediaSourceManageActivity it was built
 * with. It reads the intent's action and handles three custom actions: timeout calls
 * onLoginTimeout, error calls onLoginError with a message, and success calls onLoginSuccess with
 * an access token. A null intent, a null action or any other action is ignored.
 */
package app.ui.compose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrelio.app.R;
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import app.analytics.TextUtilsKt;

public final class PlexLoginReceiver extends BroadcastReceiver {
    public final MediaSourceManageActivity activity;

    public PlexLoginReceiver(MediaSourceManageActivity mediaSourceManageActivity) {
        this.activity = mediaSourceManageActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        // Switching on hashCode and then calling equals is how Java matches strings. equals is
        // still needed because different strings can share a hash, and on a mismatch the method
        // returns without acting.
        int hashCode = action.hashCode();
        final MediaSourceManageActivity mediaSourceManageActivity = this.activity;
        switch (hashCode) {
            case -1052545698:
                if (action.equals("com.melrelio.app.PLEX_LOGIN_TIMEOUT")) {
                    mediaSourceManageActivity.onLoginTimeout();
                    return;
                }
                return;
            case 253481285:
                if (action.equals("com.melrelio.app.PLEX_LOGIN_ERROR")) {
                    String stringExtra = intent.getStringExtra("extra_error_message");
                    // When the error extra is missing, a localized generic failure string is used
                    // instead, so onLoginError always gets a non-null message.
                    if (stringExtra == null) {
                        stringExtra = TextUtilsKt.getLocalizedString(R.string.plex_login_failed);
                    }
                    mediaSourceManageActivity.onLoginError(stringExtra);
                    return;
                }
                return;
            case -1605804032:
                if (action.equals("com.melrelio.app.PLEX_LOGIN_SUCCESS")) {
                    String accessToken = intent.getStringExtra("extra_access_token");
                    // A success broadcast without the token extra is dropped silently, so
                    // onLoginSuccess is never called with null.
                    if (accessToken != null) {
                        mediaSourceManageActivity.onLoginSuccess(accessToken);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}

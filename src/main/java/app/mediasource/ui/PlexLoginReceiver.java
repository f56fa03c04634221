/*
 * Receives login broadcasts and forwards each result to the media source management activity. A
 * success broadcast passes its access token, an error broadcast passes its message or a fallback
 * string, and a timeout broadcast reports the timeout. All other actions are ignored.
 */
package app.mediasource.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.StringResources;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

public final class PlexLoginReceiver extends BroadcastReceiver {
    public final MediaSourceManageActivity activity;

    public PlexLoginReceiver(MediaSourceManageActivity mediaSourceManageActivity) {
        this.activity = mediaSourceManageActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A null intent or an intent without an action does nothing.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // The hash code picks a branch quickly, and equals then confirms the exact action, so
            // a different string with the same hash is still ignored.
            int hashCode = action.hashCode();
            MediaSourceManageActivity mediaSourceManageActivity = this.activity;
            if (hashCode != -1052545698) {
                if (hashCode != 253481285) {
                    if (hashCode == -1605804032 && action.equals("com.melrelio.app.PLEX_LOGIN_SUCCESS")) {
                        String stringExtra = intent.getStringExtra("extra_access_token");
                        // A success broadcast with no access token extra is ignored, and
                        // onLoginSuccess is not called.
                        if (stringExtra != null) {
                            mediaSourceManageActivity.onLoginSuccess(stringExtra);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (action.equals("com.melrelio.app.PLEX_LOGIN_ERROR")) {
                    String stringExtra2 = intent.getStringExtra("extra_error_message");
                    String message;
                    if (stringExtra2 != null) {
                        message = stringExtra2;
                    } else {
                        // Fallback message from string resources when no error text was sent
                        message = StringResources.getString(R.string.player_options_speed);
                    }
                    mediaSourceManageActivity.onLoginError(message);
                    return;
                } else {
                    return;
                }
            } else if (action.equals("com.melrelio.app.PLEX_LOGIN_TIMEOUT")) {
                mediaSourceManageActivity.onLoginTimeout();
            }
        }
    }
}

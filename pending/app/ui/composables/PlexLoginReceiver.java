/*
 * Listens for three login broadcasts and forwards each one to the MediaSourceManageActivity it was
 * built with: success with an access token, error with a message, or timeout. Control goes
 * straight from onReceive to a single activity callback, and any other action is ignored. The
 * receiver keeps no state beyond the activity reference; this class does not register or
 * unregister itself.
 */
package app.ui.composables;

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

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent, or an intent with no action, ends here without touching the activity.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        // Each branch checks the hash first and then confirms with equals, so two different
        // actions that share a hash still cannot trigger the wrong callback.
        int hashCode = action.hashCode();
        MediaSourceManageActivity mediaSourceManageActivity = this.activity;
        if (hashCode != -2053717592) {
            if (hashCode != -940855281) {
                if (hashCode == 1687991370 && action.equals("com.melrelio.app.PLEX_LOGIN_SUCCESS")) {
                    String stringExtra = intent.getStringExtra("extra_access_token");
                    // A success broadcast without the token extra is dropped silently, so
                    // onPlexLoginSuccess is never called with null.
                    if (stringExtra != null) {
                        int i = MediaSourceManageActivity.initMarker;
                        mediaSourceManageActivity.onPlexLoginSuccess(stringExtra);
                        return;
                    }
                    return;
                }
                return;
            }
            if (action.equals("com.melrelio.app.PLEX_LOGIN_ERROR")) {
                String stringExtra2 = intent.getStringExtra("extra_error_message");
                if (stringExtra2 == null) {
                    // When the error broadcast has no message, a localized resource string takes
                    // the place of the missing extra.
                    stringExtra2 = StringResources.getLocalizedString(2131887854);
                }
                int i2 = MediaSourceManageActivity.initMarker;
                mediaSourceManageActivity.onPlexLoginError(stringExtra2);
                return;
            }
            return;
        }
        if (action.equals("com.melrelio.app.PLEX_LOGIN_TIMEOUT")) {
            int i3 = MediaSourceManageActivity.initMarker;
            mediaSourceManageActivity.onPlexLoginTimeout();
        }
    }
}

/*
 * Reads the server_id string extra from the activity's current intent on each call.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import kotlin.jvm.functions.Function0;

public final class ServerIdExtraLambda implements Function0 {
    public final MediaServerAppearanceActivity activity;

    public ServerIdExtraLambda(MediaServerAppearanceActivity mediaServerAppearanceActivity) {
        this.activity = mediaServerAppearanceActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String stringExtra = this.activity.getIntent().getStringExtra("server_id");
        // A missing extra becomes an empty string, so callers never get null.
        return stringExtra == null ? "" : stringExtra;
    }
}

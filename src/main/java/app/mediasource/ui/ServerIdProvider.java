/*
 * Reads the server_id string extra from the detail activity's launch intent on every call.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity;

import kotlin.jvm.functions.Function0;

public final class ServerIdProvider implements Function0 {
    public final MediaServerDetailActivity activity;

    public ServerIdProvider(MediaServerDetailActivity mediaServerDetailActivity) {
        this.activity = mediaServerDetailActivity;
    }

@Override
    public final Object invoke() {
        String stringExtra = this.activity.getIntent().getStringExtra("server_id");
        // A missing extra yields the empty string rather than null, so callers never receive null.
        return stringExtra == null ? "" : stringExtra;
    }
}

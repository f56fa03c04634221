/*
 * Returns the stored appearance activity's default ViewModel creation extras on each call, reading
 * them fresh every time.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import kotlin.jvm.functions.Function0;

public final class ServerAppearanceExtrasProvider implements Function0 {
    public final MediaServerAppearanceActivity activity;

    public ServerAppearanceExtrasProvider(MediaServerAppearanceActivity mediaServerAppearanceActivity) {
        this.activity = mediaServerAppearanceActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

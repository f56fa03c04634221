/*
 * Returns the stored appearance activity's default ViewModel provider factory on each call,
 * reading it fresh every time.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import kotlin.jvm.functions.Function0;

public final class ServerAppearanceFactoryProvider implements Function0 {
    public final MediaServerAppearanceActivity activity;

    public ServerAppearanceFactoryProvider(MediaServerAppearanceActivity mediaServerAppearanceActivity) {
        this.activity = mediaServerAppearanceActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}

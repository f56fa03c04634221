/*
 * Supplies the appearance activity's default view-model creation extras on demand; the activity
 * getter runs on every invoke and nothing is cached here.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import kotlin.jvm.functions.Function0;

public final class DefaultCreationExtras implements Function0 {
    public final MediaServerAppearanceActivity activity;

    public DefaultCreationExtras(MediaServerAppearanceActivity mediaServerAppearanceActivity) {
        this.activity = mediaServerAppearanceActivity;
    }

@Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

/*
 * Returns, on each call, the object that AppDependencies.shared.factory builds for the stored
 * appearance activity.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import app.media.model.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class ServerAppearanceIdLambda implements Function0 {
    public final MediaServerAppearanceActivity activity;

    public ServerAppearanceIdLambda(MediaServerAppearanceActivity mediaServerAppearanceActivity) {
        this.activity = mediaServerAppearanceActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AppDependencies.shared.factory(this.activity);
    }
}

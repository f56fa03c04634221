/*
 * Supplies a SourcesViewModelFactory bound to the MediaServerAppearanceActivity given at
 * construction; each invoke builds a new factory rather than reusing one, and the read of $stable
 * does not affect the result.
 */
package app.ui.compose;

import app.debug.SourcesViewModelFactory;

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import kotlin.jvm.functions.Function0;

public final class AppearanceProvider implements Function0 {
    public final MediaServerAppearanceActivity activity;

    public AppearanceProvider(MediaServerAppearanceActivity mediaServerAppearanceActivity) {
        this.activity = mediaServerAppearanceActivity;
    }

    @Override
    public final Object invoke() {
        int noId = MediaServerAppearanceActivity.$stable;
        return new SourcesViewModelFactory(this.activity);
    }
}

/*
 * Returns the ViewModelStore of the captured MediaServerAppearanceActivity each time it is
 * invoked, looked up from the activity at call time; nothing else is computed or stored.
 */
package app.ui.compose;

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import kotlin.jvm.functions.Function0;

public final class AppearanceActivityViewModelStoreGetter implements Function0 {
    public final MediaServerAppearanceActivity activity;

    public AppearanceActivityViewModelStoreGetter(MediaServerAppearanceActivity mediaServerAppearanceActivity) {
        this.activity = mediaServerAppearanceActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}

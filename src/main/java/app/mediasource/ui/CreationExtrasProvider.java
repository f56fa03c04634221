/*
 * Defers to the captured activity: each invoke calls getDefaultViewModelCreationExtras on it and
 * returns the result, reflecting the activity at the moment of the call.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider implements Function0 {
    public final MediaSourceManageActivity activity;

    public CreationExtrasProvider(MediaSourceManageActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

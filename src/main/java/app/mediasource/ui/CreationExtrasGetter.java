/*
 * Function0 that, on each invoke, returns the captured activity's default view-model
 * CreationExtras, read at call time rather than at construction.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasGetter implements Function0 {
    public final MediaSourceManageActivity activity;

    public CreationExtrasGetter(MediaSourceManageActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

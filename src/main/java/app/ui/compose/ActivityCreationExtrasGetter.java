/*
 * On each invoke, returns the default ViewModel creation extras of the captured
 * MediaSourceManageActivity. The extras are read from the activity when the call is made and are
 * not cached here.
 */
package app.ui.compose;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityCreationExtrasGetter implements Function0 {
    public final MediaSourceManageActivity activity;

    public ActivityCreationExtrasGetter(MediaSourceManageActivity mediaSourceManageActivity) {
        this.activity = mediaSourceManageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}

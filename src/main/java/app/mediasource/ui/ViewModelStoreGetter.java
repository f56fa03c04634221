/*
 * Function0 that returns the captured activity's ViewModelStore on each call, looked up at call
 * time rather than stored at construction.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreGetter implements Function0 {
    public final MediaSourceManageActivity activity;

    public ViewModelStoreGetter(MediaSourceManageActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}

/*
 * Supplies a ViewModelStore from one of two activity types, chosen by kind. Kind 0 reads it from a
 * media source management activity and any other kind from an about activity.
 */
package app.mediasource.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.settings.AboutActivity;
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0 {
    public final int kind;
    public final AppCompatActivity activity;

    public ViewModelStoreProvider(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A mismatch between kind and the stored activity's type throws ClassCastException on
        // invoke.
        switch (this.kind) {
            case 0:
                return ((MediaSourceManageActivity) this.activity).getViewModelStore();
            default:
                return ((AboutActivity) this.activity).getViewModelStore();
        }
    }
}

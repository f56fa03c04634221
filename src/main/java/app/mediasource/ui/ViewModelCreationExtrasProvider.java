/*
 * Supplies default ViewModel creation extras from one of two activity types, chosen by kind. Kind
 * 0 reads them from a media source management activity and any other kind from an about activity.
 */
package app.mediasource.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.settings.AboutActivity;
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelCreationExtrasProvider implements Function0 {
    public final int kind;
    public final AppCompatActivity activity;

    public ViewModelCreationExtrasProvider(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The stored activity must be the type kind expects, or the cast throws ClassCastException
        // when invoked.
        switch (this.kind) {
            case 0:
                return ((MediaSourceManageActivity) this.activity).getDefaultViewModelCreationExtras();
            default:
                return ((AboutActivity) this.activity).getDefaultViewModelCreationExtras();
        }
    }
}

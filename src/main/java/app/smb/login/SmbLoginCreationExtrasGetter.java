/*
 * Supplies the activity's default view-model creation extras on demand, reading them from the
 * captured activity at each call rather than at construction.
 */
package app.smb.login;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;

import kotlin.jvm.functions.Function0;

public final class SmbLoginCreationExtrasGetter implements Function0 {
    public final SmbLoginActivity activity;

    public SmbLoginCreationExtrasGetter(SmbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SmbLoginActivity activity;
        activity = this.activity;
        return activity.getDefaultViewModelCreationExtras();
    }
}

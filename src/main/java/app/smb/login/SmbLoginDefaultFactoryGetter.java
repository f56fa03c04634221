/*
 * Supplies the activity's default view-model provider factory on demand, asking the captured
 * activity each time it is invoked rather than once at construction.
 */
package app.smb.login;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;

import kotlin.jvm.functions.Function0;

public final class SmbLoginDefaultFactoryGetter implements Function0 {
    public final SmbLoginActivity activity;

    public SmbLoginDefaultFactoryGetter(SmbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SmbLoginActivity activity;
        activity = this.activity;
        return activity.getDefaultViewModelProviderFactory();
    }
}

/*
 * Supplies the activity's view-model store on demand, fetching it from the captured activity on
 * each invocation rather than holding it here.
 */
package app.smb.login;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;

import kotlin.jvm.functions.Function0;

public final class SmbLoginViewModelStoreGetter implements Function0 {
    public final SmbLoginActivity activity;

    public SmbLoginViewModelStoreGetter(SmbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SmbLoginActivity activity;
        activity = this.activity;
        return activity.getViewModelStore();
    }
}

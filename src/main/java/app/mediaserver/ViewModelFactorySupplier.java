/*
 * No-argument supplier that reads view-model plumbing from an activity. Kind 0 returns a WebDAV
 * login activity's default factory. Any other kind returns an SMB login activity's default
 * creation extras.
 */
package app.mediaserver;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactorySupplier implements Function0 {

    public final int kind;
    public final AppCompatActivity activity;

    /**
     * Parameters come in the order activity, kind, unlike the (kind, target) order of the sibling
     * callbacks.
     */
    public ViewModelFactorySupplier(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        // The activity must be of the class that matches kind, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return ((WebdavLoginActivity) this.activity).getDefaultViewModelProviderFactory();
            default:
                return ((SmbLoginActivity) this.activity).getDefaultViewModelCreationExtras();
        }
    }
}

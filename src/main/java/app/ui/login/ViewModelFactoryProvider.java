/*
 * Returns the default ViewModel provider factory of the captured activity when invoked as a
 * supplier. Branch 0 treats the activity as a Yun115LoginActivity, and any other value treats it
 * as an SmbLoginActivity.
 */
package app.ui.login;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;
import com.melrelio.app.ui.yun115.Yun115LoginActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider implements Function0 {
    public final int branch;
    public final AppCompatActivity activity;

    public ViewModelFactoryProvider(AppCompatActivity appCompatActivity, int branch2) {
        this.branch = branch2;
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        // The branch and the activity's actual class must agree, or the cast throws
        // ClassCastException.
        switch (this.branch) {
            case 0:
                return ((Yun115LoginActivity) this.activity).getDefaultViewModelProviderFactory();
            default:
                return ((SmbLoginActivity) this.activity).getDefaultViewModelProviderFactory();
        }
    }
}

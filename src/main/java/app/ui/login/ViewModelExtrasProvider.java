/*
 * Supplies the default creation extras of the captured activity on each call, alongside the store
 * and factory suppliers used to build a ViewModel. Branch 0 casts to Yun115LoginActivity, and
 * anything else casts to SmbLoginActivity.
 */
package app.ui.login;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;
import com.melrelio.app.ui.yun115.Yun115LoginActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelExtrasProvider implements Function0 {
    public final int branch;
    public final AppCompatActivity activity;

    public ViewModelExtrasProvider(AppCompatActivity appCompatActivity, int branch) {
        this.branch = branch;
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.branch;
        AppCompatActivity appCompatActivity = this.activity;
        // A mismatched activity and branch fail with ClassCastException at invoke time, not at
        // construction.
        switch (i) {
            case 0:
                return ((Yun115LoginActivity) appCompatActivity).getDefaultViewModelCreationExtras();
            default:
                return ((SmbLoginActivity) appCompatActivity).getDefaultViewModelCreationExtras();
        }
    }
}

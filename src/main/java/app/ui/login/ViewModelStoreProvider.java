/*
 * Supplies the ViewModelStore of the captured activity on each call, so ViewModels are kept in
 * that activity's store. Branch 0 casts to Yun115LoginActivity, and other values cast to
 * SmbLoginActivity.
 */
package app.ui.login;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;
import com.melrelio.app.ui.yun115.Yun115LoginActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0 {
    public final int branch;
    public final AppCompatActivity activity;

    public ViewModelStoreProvider(AppCompatActivity appCompatActivity, int branch) {
        this.branch = branch;
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.branch;
        AppCompatActivity appCompatActivity = this.activity;
        // Every branch other than 0 falls into the SmbLoginActivity case, so only 0 selects the
        // other login screen.
        switch (i) {
            case 0:
                return ((Yun115LoginActivity) appCompatActivity).getViewModelStore();
            default:
                return ((SmbLoginActivity) appCompatActivity).getViewModelStore();
        }
    }
}

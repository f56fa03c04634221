/*
 * Function0 whose mode picks what it returns from the held activity. Mode 0 returns a
 * GarroFenLoginActivity's ViewModel store. Any other mode returns a Yun115LoginActivity's default
 * creation extras.
 */
package app.aliyun.auth;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.aliyun.GarroFenLoginActivity;
import com.melrelio.app.ui.yun115.Yun115LoginActivity;

import kotlin.jvm.functions.Function0;

public final class LoginStoreSupplier implements Function0 {
    public final int mode;
    public final AppCompatActivity activity;

    /**
     * The activity comes first and the mode second, the reverse of the field order. Each invoke
     * casts the activity to the type its mode expects.
     */
    public LoginStoreSupplier(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ((GarroFenLoginActivity) activity).getViewModelStore();
            default:
                return ((Yun115LoginActivity) activity).getDefaultViewModelCreationExtras();
        }
    }
}

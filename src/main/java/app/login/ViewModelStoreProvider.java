/*
 * Supplier chosen by kind for view model lookup. Kind 0 returns the view model store of a login
 * activity, and any other kind returns the default view model provider factory of an
 * AboutActivity. The constructor takes the activity before the kind, and the activity must match
 * the kind.
 */
package app.login;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.settings.AboutActivity;
import com.melrelio.app.ui.yun115.Yun115LoginActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0 {
    public final int kind;
    public final AppCompatActivity activity;

    public ViewModelStoreProvider(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((Yun115LoginActivity) this.activity).getViewModelStore();
            default:
                return ((AboutActivity) this.activity).getDefaultViewModelProviderFactory();
        }
    }
}

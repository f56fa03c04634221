/*
 * Supplies a ViewModel factory on demand by returning the captured activity's
 * getDefaultViewModelProviderFactory() on each invoke, so the activity is asked only when a
 * factory is needed, not when this provider is built.
 */
package app.login3;

import com.melrelio.app.ui.yun115.Yun115LoginActivity;

import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider implements Function0<ViewModelProvider.Factory> {
    public final Yun115LoginActivity activity;

    public ViewModelFactoryProvider(Yun115LoginActivity yun115LoginActivity) {
        this.activity = yun115LoginActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModelProvider.Factory invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}

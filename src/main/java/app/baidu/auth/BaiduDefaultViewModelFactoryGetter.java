/*
 * Supplies the activity's default ViewModel provider factory on demand, as a no-argument Kotlin
 * function.
 */
package app.baidu.auth;

import com.melrelio.app.ui.baidu.BaiduPanLoginActivity;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin lambda wrapper to access activity.getDefaultViewModelProviderFactory().
 */
public final class BaiduDefaultViewModelFactoryGetter implements Function0 {
    public final BaiduPanLoginActivity activity;

    public BaiduDefaultViewModelFactoryGetter(BaiduPanLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Fetched afresh on every invoke, because this wrapper caches nothing.
        return activity.getDefaultViewModelProviderFactory();
    }
}

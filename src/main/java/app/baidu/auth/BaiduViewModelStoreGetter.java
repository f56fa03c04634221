/*
 * Supplies the activity's ViewModelStore on demand, as a no-argument Kotlin function.
 */
package app.baidu.auth;

import com.melrelio.app.ui.baidu.BaiduPanLoginActivity;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin lambda wrapper to access activity.getViewModelStore().
 */
public final class BaiduViewModelStoreGetter implements Function0 {
    public final BaiduPanLoginActivity activity;

    public BaiduViewModelStoreGetter(BaiduPanLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Each invoke asks the activity again, because the wrapper holds no store of its own.
        return activity.getViewModelStore();
    }
}

/*
 * Supplies the activity's default ViewModel creation extras on demand, as a no-argument Kotlin
 * function.
 */
package app.baidu.auth;

import com.melrelio.app.ui.baidu.BaiduPanLoginActivity;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin lambda wrapper to access activity.getDefaultViewModelCreationExtras().
 */
public final class BaiduCreationExtrasGetter implements Function0 {
    public final BaiduPanLoginActivity activity;

    public BaiduCreationExtrasGetter(BaiduPanLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Read on each invoke, so the value comes from the activity at call time, not at
        // construction.
        return activity.getDefaultViewModelCreationExtras();
    }
}

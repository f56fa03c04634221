/*
 * Kotlin Function0 that returns the held login activity's default ViewModel creation extras, read
 * at each invoke rather than at construction.
 */
package app.aliyun.auth;

import com.melrelio.app.ui.aliyun.GarroFenLoginActivity;

import kotlin.jvm.functions.Function0;

public final class AliyunExtrasSupplier implements Function0 {
    public final GarroFenLoginActivity activity;

    public AliyunExtrasSupplier(GarroFenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}

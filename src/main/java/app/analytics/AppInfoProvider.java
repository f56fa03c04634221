/*
 * Supplier that touches Analytics.INSTANCE and then returns the static Analytics.getDeviceType()
 * each time it is invoked.
 */
package app.analytics;

import kotlin.jvm.functions.Function0;

public final class AppInfoProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Analytics.INSTANCE.getClass();
        return Analytics.getDeviceType();
    }
}

/*
 * Zero-argument function that looks up the device type ("tv" or "mobile") on every invocation and returns its
 * result.
 */
package app.util;

import kotlin.jvm.functions.Function0;

public final class ProviderLookupFunction implements Function0<String> {
    @Override
    public final String invoke() {
        return app.analytics.Analytics.getDeviceType();
    }
}

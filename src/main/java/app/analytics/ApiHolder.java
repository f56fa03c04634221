/*
 * Holds one VersionApi for the process: the lazy delegate runs RetrofitApiFactory on the first
 * getVersionApi call, and later calls get that same object.
 */
package app.analytics;

import app.media.VersionApi;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ApiHolder {
    public static final ApiHolder INSTANCE = new ApiHolder();
    public final Lazy apiService$delegate = LazyKt.lazy(new RetrofitApiFactory());

    public final VersionApi getVersionApi() {
        return (VersionApi) apiService$delegate.getValue();
    }
}

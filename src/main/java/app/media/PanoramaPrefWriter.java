/*
 * Stores the Boolean given to invoke as the home_scope_panorama preference of a media source
 * service, using apply, which writes to disk in the background.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PanoramaPrefWriter implements Function1 {
    public final MediaSourceService service;

    public PanoramaPrefWriter(MediaSourceService mediaSourceService) {
        this.service = mediaSourceService;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null argument throws NullPointerException when it is unboxed, and an argument of
        // another type throws ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        this.service.prefs.edit().putBoolean("home_scope_panorama", booleanValue).apply();
        return Unit.INSTANCE;
    }
}

/*
 * Deferred action that either builds a show repository from Emby media or closes the IPTV guide
 * screen, as chosen by the kind given at construction; the target object must match the kind or
 * the cast fails.
 */
package app.catalog2;

import app.emby.EmbyMediaWrapper;

import com.melrelio.app.ui.detail.MediaDetailActivity;
import com.melrelio.app.ui.iptv.IptvGuideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    public final int kind;
    public final Object target;

    public ActivityAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                int initMarker = MediaDetailActivity.stability;
                EmbyMediaWrapper embyMediaRef = (EmbyMediaWrapper) target;
                return new EmbyShowRepository(embyMediaRef, embyMediaRef.getMediaItem());
            // Every kind other than 0 lands here, so the target must be an IptvGuideActivity.
            default:
                int initialIndex = IptvGuideActivity.initialIndex;
                ((IptvGuideActivity) target).finish();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Acts as a no-argument supplier whose behaviour depends on kind. Kind 0 reads the server_id extra
 * from a MediaServerAppearanceActivity's intent; any other kind forwards to PagerState.a on a
 * PagerState target.
 */
package app.ui.composables;

import androidx.compose.foundation.pager.PagerState;

import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import kotlin.jvm.functions.Function0;

public final class ServerIdSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ServerIdSupplier(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = MediaServerAppearanceActivity.initMarker;
                String stringExtra = ((MediaServerAppearanceActivity) this.target).getIntent().getStringExtra("server_id");
                // An absent extra is returned as an empty string, so kind 0 never returns null.
                return stringExtra == null ? "" : stringExtra;
            default:
                return PagerState.a((PagerState) this.target);
        }
    }
}

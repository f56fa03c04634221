/*
 * A no-argument function whose effect depends on kind. Kind 0 builds a
 * PlayerSourcesViewModelFactory for a MediaServerDetailActivity, kind 1 sets a MutableState to
 * true, and any other kind forwards to MultiParagraphIntrinsics.a.
 */
package app.ui.composables;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.MultiParagraphIntrinsics;

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.settings.actions.PlayerSourcesViewModelFactory;

public final class ServerDetailProvider implements Function0 {
    public final int kind;
    public final Object target;

    public ServerDetailProvider(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = MediaServerDetailActivity.initMarker;
                // A new factory is built on every call, and nothing is cached here.
                return new PlayerSourcesViewModelFactory((MediaServerDetailActivity) this.target);
            case 1:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                // Kind 1 only has a side effect, so it returns Unit.
                return Unit.INSTANCE;
            default:
                return MultiParagraphIntrinsics.a((MultiParagraphIntrinsics) this.target);
        }
    }
}

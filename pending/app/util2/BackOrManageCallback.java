/*
 * No-argument callback that branches on kind. Kind 0 passes the stored OnBackPressedDispatcher to
 * its static c and returns that result; any other kind puts the stored media source activity into
 * the loading state and returns Unit.
 */
package app.util2;

import androidx.activity.OnBackPressedDispatcher;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mediasource.ui.LoadingSourceState;

public final class BackOrManageCallback implements Function0 {
    public final int kind;
    public final Object target;

    public BackOrManageCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return OnBackPressedDispatcher.c((OnBackPressedDispatcher) obj);
            default:
                // The shared LoadingSourceState singleton is passed, so every call sets the same
                // state object.
                LoadingSourceState loadingSourceState = LoadingSourceState.INSTANCE;
                ((MediaSourceManageActivity) obj).setSourceState(loadingSourceState);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Clears error state on one of two screens, chosen by kind. Kind 0 treats the target as the TV
 * favorites fragment, clears its view model message and then asks it to refresh. Any other kind
 * treats the target as the media source management activity and sets its error and pending source
 * id states to null.
 */
package app.ui.favorites;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment;
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    /**
     * Only 0 selects the fragment branch; every other value, such as 1 or -3, casts the target to
     * the activity, so kind and target must match.
     */
    public final int kind;
    public final Object target;

    public ResetAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    TVFavoritesFragment fragment = (TVFavoritesFragment) target;
                    fragment.getViewModel().message.setValue(null);
                    fragment.getViewModel().refresh();
                    return Unit.INSTANCE;
                }
            default:
                {
                    MediaSourceManageActivity activity = (MediaSourceManageActivity) target;
                    ((SnapshotMutableStateImpl) activity.errorState).setValue(null);
                    ((SnapshotMutableStateImpl) activity.pendingSourceId).setValue(null);
                    return Unit.INSTANCE;
                }
        }
    }
}

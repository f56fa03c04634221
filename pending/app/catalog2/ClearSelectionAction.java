/*
 * Click action that dismisses the detail activity's prompt by setting its promptState to null; it
 * assumes promptState is a SnapshotMutableStateImpl, and the snapshot write makes readers of that
 * state recompose.
 */
package app.catalog2;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearSelectionAction implements Function0 {
    public final MediaDetailActivity activity;

    public ClearSelectionAction(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override
    public final Object invoke() {
        int initMarker = MediaDetailActivity.stability;
        ((SnapshotMutableStateImpl) activity.promptState).setValue(null);
        return Unit.INSTANCE;
    }
}

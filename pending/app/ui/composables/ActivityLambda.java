/*
 * Holds one of two no-argument activity actions, picked by the branch number given at
 * construction. Branch 0 builds the PlayerSourcesViewModel factory for a
 * MediaServerDetailActivity. Any other value clears the dialog state of a MediaDetailActivity.
 */
package app.ui.composables;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.SnapshotMutableStateImpl;

import app.settings.actions.PlayerSourcesViewModelFactory;

import com.melrelio.app.ui.detail.MediaDetailActivity;
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityLambda implements Function0 {
    public final int branch;
    public final AppCompatActivity activity;

    public ActivityLambda(AppCompatActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity activity = this.activity;
        // The activity's class must match the branch, so a MediaDetailActivity passed with branch
        // 0 fails with ClassCastException when invoked.
        switch (this.branch) {
            case 0:
                int defaultValue = MediaServerDetailActivity.DEFAULT_VALUE;
                return new PlayerSourcesViewModelFactory((MediaServerDetailActivity) activity);
            default:
                int detailDefaultValue = MediaDetailActivity.stability;
                ((SnapshotMutableStateImpl) ((MediaDetailActivity) activity).dialogState).setValue(null);
                return Unit.INSTANCE;
        }
    }
}

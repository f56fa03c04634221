/*
 * Zero-argument action whose behaviour is picked by kind. Kind 0 runs autofill on a text field
 * selection manager, 1 registers a Recreator on a saved-state owner's lifecycle, 2 reports whether
 * player playback should resume, and any other value opens the download picker on a media detail
 * activity. target must be of the type its kind expects, or the cast fails.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;

import com.melrelio.app.ui.detail.MediaDetailActivity;
import com.melrelio.app.ui.player.PlayerState;
import com.melrelio.app.ui.player.PlayerViewModel;

import app.data.model.ServerDiscoveryParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((TextFieldSelectionManager) target).autofill$foundation_release();
                return Unit.INSTANCE;
            case 1:
                SavedStateRegistryOwner owner = (SavedStateRegistryOwner) target;
                owner.getLifecycle().addObserver(new Recreator(owner));
                return Unit.INSTANCE;
            case 2:
                PlayerViewModel viewModel = (PlayerViewModel) target;
                PlayerState current = (PlayerState) viewModel.state.getValue();
                boolean shouldResume;
                // Kind 2 returns a boxed Boolean rather than Unit. It is false when there is no
                // state yet, the controls are hidden or pending work remains; only otherwise is
                // the decision handed to shouldResume with the playback info, the playing flag and
                // current.duration.
                if (current != null && current.isControlsVisible && viewModel.pending.isEmpty()) {
                    boolean isPlaying = current.isPlaying;
                    double position = current.duration;
                    shouldResume = ServerDiscoveryParser.shouldResume(current.playbackInfo, isPlaying, position);
                } else {
                    shouldResume = false;
                }
                return shouldResume;
            default:
                int i = MediaDetailActivity.stability;
                ((MediaDetailActivity) target).showDownloadPicker();
                return Unit.INSTANCE;
        }
    }
}

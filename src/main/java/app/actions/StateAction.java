/*
 * Function0 whose kind picks a task on its target: kind 0 refreshes MainActivity's system bars,
 * kind 1 snapshots saveable state into a Bundle, kind 2 handles playback completion, and any other
 * kind fetches the PlayerViewModel of an IptvPlayerActivity.
 */
package app.actions;

import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
import androidx.lifecycle.ViewModelProvider;

import com.melrelio.app.MainActivity;
import com.melrelio.app.ui.iptv.IptvPlayerActivity;
import com.melrelio.app.ui.player.PlayerViewModel;

import app.data.model.MediaItem;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateAction implements Function0 {
    public final int kind;
    public final Object target;

    public StateAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int i = MainActivity.defaultWindowFlags;
                ((MainActivity) obj).updateSystemBarAppearance();
                return Unit.INSTANCE;
            case 1:
                android.os.Bundle saved = new android.os.Bundle();
                ((SaveableStateRegistryWrapper) obj).getController().performSave(saved);
                // An empty Bundle is reported as null, so a non-null result always holds at least
                // one entry.
                return saved.isEmpty() ? null : saved;
            case 2:
                PlayerViewModel playerViewModel = (PlayerViewModel) obj;
                playerViewModel.setPlaybackCompleted(true);
                playerViewModel.analytics.endPlayback("completed");
                // Progress is saved before the next-episode check, so it is written whether or not
                // playback moves on.
                playerViewModel.saveProgress();
                MediaItem mediaItem = playerViewModel.getMediaItem();
                // A null item, a non-series item, or a null or empty episode list ends here
                // without advancing.
                if (mediaItem != null && mediaItem.isTvSeries()) {
                    Collection collection = playerViewModel.getEpisodes();
                    if (collection != null && !collection.isEmpty()) {
                        playerViewModel.playNextEpisode(false);
                    }
                }
                return Unit.INSTANCE;
            default:
                int i2 = IptvPlayerActivity.DEFAULT_INDEX;
                // ViewModelProvider scoped to the activity returns the same PlayerViewModel for
                // that activity across configuration changes.
                return new ViewModelProvider((IptvPlayerActivity) obj).get(PlayerViewModel.class);
        }
    }
}

/*
 * No-argument action whose constructor code decides what to do with the stored object: 0 returns
 * MultiParagraphIntrinsics.a for it, 1 handles the end of playback on a PlayerViewModel, and any
 * other code sets a MutableState to true.
 */
package app.text.savers;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.MultiParagraphIntrinsics;

import com.melrelio.app.ui.player.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchableLambda implements Function0 {

    public final int autoSelectCodec;
    public final Object programsourceTypeMap;

    public SwitchableLambda(int i, Object obj) {
        this.autoSelectCodec = i;
        this.programsourceTypeMap = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.autoSelectCodec) {
            case 0:
                return MultiParagraphIntrinsics.a((MultiParagraphIntrinsics) this.programsourceTypeMap);
            case 1:
                PlayerViewModel playerViewModel = (PlayerViewModel) this.programsourceTypeMap;
                playerViewModel.updateTelemetry();
                playerViewModel.playbackTelemetry.record("completed");
                playerViewModel.reportProgress();
                // Auto-advance happens only when a current show exists and is active and the
                // episode list is non-null and non-empty; otherwise nothing follows the progress
                // report, and false is what playNextEpisode receives.
                if (playerViewModel.currentShow != null && playerViewModel.currentShow.isActive() && playerViewModel.episodes != null && !playerViewModel.episodes.isEmpty()) {
                    playerViewModel.playNextEpisode(false);
                }
                return Unit.INSTANCE;
            default:
                ((MutableState) this.programsourceTypeMap).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}

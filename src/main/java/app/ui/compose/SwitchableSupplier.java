/*
 * Produces one of three values on each invoke, chosen by kind, with target cast to the type that
 * kind needs: 0 gets the MediaServerOverviewCache factory's instance for a
 * MediaSourceManageActivity, 1 maps the activity's stored playback engine to a PlayerEngineKind,
 * and any other kind builds a new TextFieldScrollerPosition for an Orientation.
 */
package app.ui.compose;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.TextFieldScrollerPosition;

import app.media.MediaServerOverviewCache;
import app.util.PlayerSettings;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;
import com.melrelio.app.ui.player.PlayerEngineKind;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class SwitchableSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchableSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int defaultCode = MediaSourceManageActivity.DEFAULT_CODE;
                return MediaServerOverviewCache.Companion.getFactory().getInstance((MediaSourceManageActivity) this.target);
            case 1:
                List list = PlayerSettings.seekSteps;
                // The mapping goes by ordinal position, 0 to MPV, 1 to EXO, 2 to MDK, so
                // reordering the engine enum changes the result and a fourth constant throws
                // NoWhenBranchMatchedException.
                switch (PlayerSettings.INSTANCE.getPlaybackEngine((AppCompatActivity) this.target).ordinal()) {
                    case 0:
                        return PlayerEngineKind.MPV;
                    case 1:
                        return PlayerEngineKind.EXO;
                    case 2:
                        return PlayerEngineKind.MDK;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            default:
                return new TextFieldScrollerPosition((Orientation) this.target, (float) 0.0d);
        }
    }
}

/*
 * Zero-argument provider that branches on kind. Kind 0 creates a view model from the shared
 * factory for a detail activity, and kind 1 steps the player queue back one entry. Any other value
 * returns the captured AnnotatedString unchanged.
 */
package app.mediasource.ui;

import androidx.compose.ui.text.AnnotatedString;

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity;
import com.melrelio.app.ui.player.PlayerQueueState;

import app.media.model.AppDependencies;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiActionProvider implements Function0 {
    public final int kind;
    public final Object target;

    public MultiActionProvider(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                result = AppDependencies.viewModelFactory.create((MediaServerDetailActivity) this.target);
                break;
            case 1:
                PlayerQueueState playerQueueState = (PlayerQueueState) this.target;
                // Pops the newest history pair; with an empty history nothing changes and Unit is
                // still returned.
                Pair pair = (Pair) playerQueueState.history.removeLastOrNull();
                if (pair != null) {
                    // Only the name is restored before reload; the pair's number is read but not
                    // used.
                    playerQueueState.currentName = (String) pair.getFirst();
                    ((Number) pair.getSecond()).intValue();
                    playerQueueState.reload();
                }
                result = Unit.INSTANCE;
                break;
            default:
                result = (AnnotatedString) this.target;
                break;
        }
        return result;
    }
}

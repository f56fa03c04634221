/*
 * Each invoke with a Composer calls PlayerComposables.viewModeToggle with the captured mode,
 * colors and action handler; the second argument is ignored.
 */
package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.melrelio.app.ui.player.DanmuOrLayoutHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media2.PlayerComposables;

/**
 * Re-run lambda for Card that keeps the mode, colors and action.
 */
public final class CardComposable implements Function2 {
    public final HomeParams currentMode;
    public final AppColors colors;
    public final DanmuOrLayoutHandler onAction;

    public CardComposable(HomeParams currentMode, AppColors colors, DanmuOrLayoutHandler onAction, int changedFlags) {
        this.currentMode = currentMode;
        this.colors = colors;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // The flags handed on are always updateChangedFlags(1), whatever changedFlags the
        // constructor received.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerComposables.INSTANCE.viewModeToggle(this.currentMode, this.colors, this.onAction, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.melrelio.app.ui.player.DanmuOrLayoutHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media2.PlayerComposables;

/**
 * Re-run lambda for Card that keeps the item, colors and action.
 */
public final class CardComposable implements Function2 {
    public final HomeParams item;
    public final AppColors state;
    public final DanmuOrLayoutHandler onAction;

    /**
     * changedFlags is not stored, so each re-run passes only bit 1.
     */
    public CardComposable(HomeParams item, AppColors state, DanmuOrLayoutHandler onAction, int changedFlags) {
        this.item = item;
        this.state = state;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // Bit 1 makes the card recompose instead of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerComposables.INSTANCE.viewModeToggle(this.item, this.state, this.onAction, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

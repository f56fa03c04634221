package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media2.PlayerComposables;

/**
 * Re-run lambda for ActionRow that keeps colors, fraction, visibility and callbacks.
 */
public final class ActionRowContent implements Function2 {
    public final AppColors state;
    public final float fraction;
    public final boolean visible;
    public final ServerListCallbacks shape;

    /**
     * changedFlags is dropped, so every re-run passes only bit 1.
     */
    public ActionRowContent(AppColors state, float fraction, boolean visible, ServerListCallbacks shape, int changedFlags) {
        this.state = state;
        this.fraction = fraction;
        this.visible = visible;
        this.shape = shape;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // Bit 1 makes the row recompose instead of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerComposables.INSTANCE.actionRow(this.state, this.fraction, this.visible, this.shape, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

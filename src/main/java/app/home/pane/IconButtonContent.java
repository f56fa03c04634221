package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media2.PlayerComposables;

/**
 * Re-run lambda for IconButton that keeps the index, title, colors, click handler and change
 * flags.
 */
public final class IconButtonContent implements Function2 {
    public final int index;
    public final String title;
    public final AppColors state;
    public final Function0 onClick;
    public final int changedFlags;

    public IconButtonContent(int index, String title, AppColors state, Function0 onClick, int changedFlags) {
        this.index = index;
        this.title = title;
        this.state = state;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // Keeps the caller's stored change bits and adds bit 1 so this re-run recomposes.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PlayerComposables.INSTANCE.iconButton(this.index, this.title, this.state, this.onClick, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Calls PlayerComposables.iconButton again with the captured icon resource, description, colors
 * and click handler whenever it is invoked with a Composer; the second argument is ignored.
 */
package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media2.PlayerComposables;

/**
 * Re-run lambda for IconButton that keeps the icon, description, colors, click handler and change
 * flags.
 */
public final class IconButtonContent implements Function2 {
    public final int iconRes;
    public final String contentDescription;
    public final AppColors colors;
    public final Function0 onClick;
    /**
     * The flags from the original call; invoke ORs in 1 before updateChangedFlags, so a stored 0
     * becomes 1 and a stored 4 becomes 5.
     */
    public final int changedFlags;

    public IconButtonContent(int iconRes, String contentDescription, AppColors colors, Function0 onClick, int changedFlags) {
        this.iconRes = iconRes;
        this.contentDescription = contentDescription;
        this.colors = colors;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PlayerComposables.INSTANCE.iconButton(this.iconRes, this.contentDescription, this.colors, this.onClick, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

package app.home.pane;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media2.PlayerComposables;

/**
 * Re-run lambda for ActionCard that keeps every argument, including the caller's changed flags.
 */
public final class ActionCard implements Function2 {
    public final AppColors state;
    public final boolean enabled;
    public final String label;
    public final ComposableLambdaImpl leadingContent;
    public final ComposableLambdaImpl trailingContent;
    public final Function0 colors;
    public final Function0 onClick;
    /**
     * Stored, unlike in the simpler wrappers, so the caller's change bits carry over to each
     * re-run.
     */
    public final int changedFlags;

    public ActionCard(AppColors state, boolean enabled, String label, ComposableLambdaImpl leadingContent, ComposableLambdaImpl trailingContent, Function0 colors, Function0 onClick, int changedFlags) {
        this.state = state;
        this.enabled = enabled;
        this.label = label;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.colors = colors;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        // ORs in bit 1 so the re-run recomposes while the other stored change bits stay as they
        // were.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PlayerComposables.INSTANCE.card(this.state, this.enabled, this.label, (kotlin.jvm.functions.Function2) this.leadingContent, (kotlin.jvm.functions.Function2) this.trailingContent, this.colors, this.onClick, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

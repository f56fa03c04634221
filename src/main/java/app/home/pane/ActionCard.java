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
 * Calls PlayerComposables.card again with every captured argument whenever it is invoked with a
 * Composer, so the card is drawn with the same colors, selection, title, slots and callbacks.
 */
public final class ActionCard implements Function2 {
    public final AppColors colors;
    public final boolean isSelected;
    public final String title;
    public final ComposableLambdaImpl subtitle;
    public final ComposableLambdaImpl trailing;
    public final Function0 haptic;
    public final Function0 onClick;
    /**
     * The changed flags from the original call; invoke sets the low bit before updateChangedFlags,
     * so a stored 6 goes in as 7.
     */
    public final int changedFlags;

    public ActionCard(AppColors colors, boolean isSelected, String title, ComposableLambdaImpl subtitle, ComposableLambdaImpl trailing, Function0 haptic, Function0 onClick, int changedFlags) {
        this.colors = colors;
        this.isSelected = isSelected;
        this.title = title;
        this.subtitle = subtitle;
        this.trailing = trailing;
        this.haptic = haptic;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // subtitle and trailing are ComposableLambdaImpl values passed where card takes
        // two-argument functions; the second invoke argument is ignored.
        PlayerComposables.INSTANCE.card(this.colors, this.isSelected, this.title, (kotlin.jvm.functions.Function2) this.subtitle, (kotlin.jvm.functions.Function2) this.trailing, this.haptic, this.onClick, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

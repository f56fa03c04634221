/*
 * Holds the fifteen arguments of one InfoCard call in final fields so the card can be composed
 * again later; invoke casts the composer, drops its own changed argument and forwards the stored
 * values with the first flag word adjusted.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls UiComponents.InfoCard again with the arguments captured at
 * construction.
 */
public final class CardComposable implements Function2 {
    public final String $actionLabel;
    /**
     * First of two flag words from the original call; invoke sets bit 1 on this one only, so a
     * stored 0 is passed on as 1 before updateChangedFlags.
     */
    public final int $changed;
    public final int $changed1;
    /**
     * Nullable box; a null count is forwarded as null.
     */
    public final Integer $count;
    public final String $detail;
    public final boolean $enabled;
    public final String $icon;
    public final String $image;
    public final boolean $loading;
    public final boolean $selected;
    /**
     * Stores the constructor's defaultFlags and is forwarded untouched as InfoCard's last
     * argument.
     */
    public final int $$changed;
    public final String $subtitle;
    public final String $title;
    public final Modifier $modifier;
    public final Function0 $onClick;

    /**
     * Parameters are assigned without checks, and their order, not the field declaration order, is
     * what callers must follow.
     */
    public CardComposable(String title, String subtitle, Modifier modifier, String actionLabel, boolean enabled, boolean selected, Integer count, String icon, String image, String detail, boolean loading, Function0 onClick, int changed, int changed1, int defaultFlags) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$modifier = modifier;
        this.$actionLabel = actionLabel;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$count = count;
        this.$icon = icon;
        this.$image = image;
        this.$detail = detail;
        this.$loading = loading;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$$changed = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // A non-Composer argument fails this cast with ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Only the first flag word gets bit 1 set. The second word passes through
        // updateChangedFlags unchanged, and the default mask is passed as is. The argument order
        // must match InfoCard's parameter list.
        UiComponents.InfoCard(this.$title, this.$subtitle, this.$modifier, this.$actionLabel, this.$enabled, this.$selected, this.$count, this.$icon, this.$image, this.$detail, this.$loading, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$$changed);
        return Unit.INSTANCE;
    }
}

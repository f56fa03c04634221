/*
 * Holds a FlaggedIndex, a tint, a size, a modifier and two masks, and on invoke forwards them with
 * the given Composer to UiComponents.ProviderLogo.
 */
package app.search;

import androidx.compose.runtime.Composer;
import app.browse.model.CloudFile;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block that replays ProviderLogo with the captured logo, tint, size and modifier.
 */
public final class MediaItemContent implements Function2 {
    public final FlaggedIndex logo;
    public final long tint;
    public final float size;
    public final Modifier modifier;
    public final int changed;
    public final int flags;

    public MediaItemContent(FlaggedIndex logo, long tint, float size, Modifier modifier, int changed, int flags) {
        this.logo = logo;
        this.tint = tint;
        this.size = size;
        this.modifier = modifier;
        // changed is the caller's mask and is merged into each replay's mask; flags is forwarded
        // separately and unchanged, as the last argument.
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        // 1 is ORed in before updateChangedFlags, so any bits in the stored changed mask are kept.
        // A stored changed of 0 yields the same value as updateChangedFlags(1).
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

        FlaggedIndex logo = this.logo;

        Modifier modifier = this.modifier;

        int flags = this.flags;

        UiComponents.ProviderLogo(logo, this.tint, this.size, modifier, composer, updatedChanged, flags);

        return Unit.INSTANCE;
    }
}

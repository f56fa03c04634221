/*
 * Stores the full argument set for ServerLogoHelper.ServerLogo: name, appearance, size, modifier,
 * circular flag and two flag words. When invoked with a Composer, it draws the logo again from
 * those stored values.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.media.ServerAppearance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ServerLogoContent implements Function2 {
    public final boolean circular;
    public final int extraFlags;
    public final Modifier modifier;
    public final String name;
    public final float size;
    public final int flags;
    public final ServerAppearance appearance;

    public ServerLogoContent(String name, ServerAppearance appearance, float size, Modifier modifier, boolean circular, int flags, int extraFlags) {
        this.name = name;
        this.appearance = appearance;
        this.size = size;
        this.modifier = modifier;
        this.circular = circular;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The low bit is forced on in the stored flags before updateChangedFlags runs. For
        // example, flags 0 becomes 1 and flags 4 becomes 5. extraFlags is passed unchanged as the
        // final argument.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ServerLogoHelper.ServerLogo(this.name, this.appearance, this.size, this.modifier, this.circular, composerImpl, iUpdateChangedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Holds the arguments of one ProviderForm call, including the caller's change flags, so Compose
 * can rerun it on invalidation. invoke forwards all seven captured values and the composer to
 * ServerFormFields.ProviderForm.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.plex.PlexApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProviderFormRecomposer implements Function2 {

    public final boolean enabled;
    public final PlexApiClient config;
    public final Function1 onFocus;
    public final Function1 onSubmit;
    public final Function1 onTextChange;
    public final String label;
    public final String text;
    public final int flags;

    /**
     * flags is stored here because invoke reuses it. The change value Compose later passes to
     * invoke is read and discarded.
     */
    public ProviderFormRecomposer(String text, boolean enabled, PlexApiClient config, String label, Function1 onTextChange, Function1 onFocus, Function1 onSubmit, int flags) {
        this.text = text;
        this.enabled = enabled;
        this.config = config;
        this.label = label;
        this.onTextChange = onTextChange;
        this.onFocus = onFocus;
        this.onSubmit = onSubmit;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORing in 1 sets the force bit while keeping the caller's change bits. For example, flags
        // 6 become 7 before updateChangedFlags adjusts them.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function1 focus = this.onFocus;
        Function1 submit = this.onSubmit;
        ServerFormFields.ProviderForm(this.text, this.enabled, this.config, this.label, this.onTextChange, focus, submit, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Captures the list, folder, enabled flag and five callbacks by reference, with no copying. When
 * Compose invokes it again, ContentComposables.ScreenContent sees the list's current contents and
 * the same callback objects.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.melrelio.app.data.model.MediaFolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ScreenContent. It re-invokes it with the eight values captured at creation.
 * The first argument must be the Composer.
 */
public final class ScreenContentLambda implements Function2 {
    public final List items;
    public final MediaFolder folder;
    public final boolean enabled;
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    public final Function0 onTertiaryAction;
    public final Function0 onExtraAction;
    public final Function1 onItemAction;

    public ScreenContentLambda(List items, MediaFolder folder, boolean enabled, Function0 onPrimaryAction, Function0 onSecondaryAction, Function0 onTertiaryAction, Function0 onExtraAction, Function1 onItemAction, int flags) {
        this.items = items;
        this.folder = folder;
        this.enabled = enabled;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.onTertiaryAction = onTertiaryAction;
        this.onExtraAction = onExtraAction;
        this.onItemAction = onItemAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each re-run passes updateChangedFlags(1) regardless of the second argument, so the
        // changed flags start from the same constant every time rather than carrying bits from the
        // first call, unlike TitledContentLambda, which ORs in its stored flags.
        ContentComposables.ScreenContent(this.items, this.folder, this.enabled, this.onPrimaryAction, this.onSecondaryAction, this.onTertiaryAction, this.onExtraAction, this.onItemAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

/*
 * Packs three different composable calls into one Function2, and kind picks which one runs when it
 * is invoked. The types of target and content depend on the branch, so a kind paired with the
 * wrong objects fails with ClassCastException. Kinds 0 and 1 return Unit, while any other kind
 * returns the result of the call it makes.
 */
package app.ui.compose;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeSwitchCall implements Function2 {
    /**
     * These are the caller's change flags. Kinds 0 and 1 OR in bit 1 and normalize them with
     * updateChangedFlags, while the default branch passes them on unchanged.
     */
    public final int changedFlags;
    public final Object content;
    public final int kind;
    public final Object target;

    public ComposeSwitchCall(int changedFlags, int kind, Object target, Object content) {
        this.kind = kind;
        this.target = target;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                // This only dereferences the Integer, so a null changed argument throws
                // NullPointerException; its value is not read.
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DetailComposables2.FocusGroupContainer((Function1) target, (ComposableLambdaImpl) content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                changed.intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ((Transition) target).animateTo$animation_core(content, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                changed.getClass();
                return PlatformDefaultTextContextMenuProviders_androidKt.a(changedFlags, composer, (ComposableLambdaImpl) content, (Modifier) target);
        }
    }
}

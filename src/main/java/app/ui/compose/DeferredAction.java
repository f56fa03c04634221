/*
 * A single tagged Function0 used as a deferred action. Tag 0 passes a media info record to a
 * callback. Every other tag opens a login screen for a source type. Nothing runs until invoke is
 * called.
 */
package app.ui.compose;

import android.content.Context;

import app.media.MediaInfoRecord;
import app.sources.SourceLandingProviderSpec;
import app.ui.widget.FileBrowserUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument action whose meaning is chosen by the tag; target and argument must hold the types that tag
 * casts to, or invoke throws ClassCastException.
 */
public final class DeferredAction implements Function0 {

    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                MediaInfoRecord mediaInfoRecord = (MediaInfoRecord) obj2;
                // A null record makes tag 0 do nothing, and the callback is never cast or called
                // in that case.
                if (mediaInfoRecord != null) {
                    Function1 function1 = (Function1) obj;
                    function1.invoke(mediaInfoRecord);
                }
                return Unit.INSTANCE;
            // Any tag other than 0 comes here. The target must be a SourceLandingProviderSpec and
            // the argument a Context.
            default:
                // The provider's type string chooses which login screen FileBrowserUiKt opens for
                // the given context.
                String str = ((SourceLandingProviderSpec) obj2).getType();
                FileBrowserUiKt.openLoginScreen((Context) obj, str);
                return Unit.INSTANCE;
        }
    }
}
